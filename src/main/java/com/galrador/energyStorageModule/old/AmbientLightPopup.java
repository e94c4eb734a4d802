/*
 * A popup for ambient light settings: a horizontal color strip, a five-column effect grid, a
 * brightness seek bar and a switch tied to the screen. `onViewCreated` looks up the views from the inflated
 * content, then `initViews` (run from the constructor) attaches the adapters and `bindListeners`
 * wires the events. Callers push state in through the setters, and user choices flow out through
 * `AmbientLightControlListener`. `colorBeans` and `effectBeans` are the very lists the adapters
 * hold, so the setters change them in place and then notify.
 */
package com.galrador.energyStorageModule.old;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kyleduo.switchbutton.SwitchButton;
import com.galrador.energyStorageModule.R;
import com.galrador.energyStorageModule.bean.AmbientLightColorBean;
import com.galrador.energyStorageModule.bean.AmbientLightEffectBean;
import com.galrador.energyStorageModule.util.ColorUtils;
import com.galrador.rangeseekbar.RangeSeekBar;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;
import seekbar.OnRangeChangedListener;

public class AmbientLightPopup extends BasePopupWindow {
    public AmbientLightControlListener listener;
    public Button confirmBtn;
    public RecyclerView rcyColor;
    public RecyclerView rcyEffect;
    public RangeSeekBar lightnessSeekBar;
    public SwitchButton sbAmbientWithScreen;
    /**
     * Created by a field initializer, so it already exists when the constructor body builds
     * `ColorAdapter` on it. Never reassigned, only cleared and refilled.
     */
    public List<AmbientLightColorBean> colorBeans = new ArrayList<>();
    public ColorAdapter colorAdapter;
    /**
     * Holds a color int (from `ColorUtils.toColorInt`) once a row is tapped, and
     * `ColorAdapter.convert` marks the row whose parsed color equals it.
     */
    public int selectColor = 0;
    public List<AmbientLightEffectBean> effectBeans = new ArrayList<>();
    public EffectAdapter effectAdapter;
    /**
     * -1 means no effect is selected. Otherwise it is an index into `effectBeans`.
     */
    public int selectEffect = -1;
    public int mode;

    public View rcyColorCover;
    public Context context;

    /**
     * `initViews` dereferences the view fields assigned in `onViewCreated`, so they must be set by the time
     * it runs here.
     */
    public AmbientLightPopup(Context context) {
        super(context);
        setContentView(R.layout.device_detail_abmient_light_set);
        this.context = context;
        initViews();
    }

    private void initViews() {
        rcyColor.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        colorAdapter = new ColorAdapter(colorBeans);
        rcyColor.setAdapter(colorAdapter);
        rcyEffect.setLayoutManager(new GridLayoutManager(getContext(), 5));
        effectAdapter = new EffectAdapter(effectBeans);
        rcyEffect.setAdapter(effectAdapter);
        // At construction `mode` is still its default 0, so the switch starts unchecked.
        sbAmbientWithScreen.setChecked(mode == 2);
        // The bounds check keeps `get` from throwing on an empty or shorter list. In the
        // constructor `selectEffect` is -1, so the cover keeps its layout visibility.
        if (selectEffect != -1 && !effectBeans.isEmpty() && selectEffect < effectBeans.size()) {
            rcyColorCover.setVisibility(effectBeans.get(selectEffect).isHasEffectColor() ? View.GONE : View.VISIBLE);
        }
        bindListeners();
    }

    private void bindListeners() {
        confirmBtn.setOnClickListener(this::onConfirmClick);
        colorAdapter.setOnItemClickListener(this::onColorItemClick);
        effectAdapter.setOnItemClickListener(this::onEffectItemClick);
        // Only the callback for a finished change reports brightness. The other two callbacks are
        // left empty.
        lightnessSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isFromUser) {
                // A user change reports the left thumb's value, any other change the right thumb's
                // value. The listener always gets a float either way.
                if (listener != null && isFromUser) {
                    listener.onBrightnessChanged(view.getLeftSeekBar().getProgress());
                } else if (listener != null) {
                    listener.onBrightnessChanged(view.getRightSeekBar().getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {

            }
        });
        sbAmbientWithScreen.setOnCheckedChangeListener(this::onSwitchChanged);
        rcyColorCover.setOnClickListener(AmbientLightPopup::onCoverClick);
    }


    public static void onCoverClick(View view) {
        // Consumes clicks so the covered color list cannot be tapped.
    }

    /**
     * Stores the color in `selectColor` and redraws the color strip. `setSelectedColorIndex` does
     * the same for the color at a row index.
     */
    public void setSelectedColor(int color) {
        this.selectColor = color;
        colorAdapter.notifyDataSetChanged();
    }

    /**
     * Tolerates being called before `onViewCreated` has found the switch. The field is still stored in that
     * case.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (sbAmbientWithScreen != null) {
            sbAmbientWithScreen.setCheckedNoEvent(mode == 1);
        }
    }

    /**
     * A null list is ignored and keeps the current colors. Otherwise the contents are copied into
     * the adapter's own list.
     */
    public void setColors(List<AmbientLightColorBean> colors) {
        if (colors != null) {
            colorBeans.clear();
            colorBeans.addAll(colors);
            colorAdapter.notifyDataSetChanged();
        }
    }

    public void setEffects(List<AmbientLightEffectBean> effects) {
        if (effects != null) {
            effectBeans.clear();
            effectBeans.addAll(effects);
            effectAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clamps to a minimum of 30: 10 shows as 30, while 80 stays 80. Skipped until the seek bar has
     * been found.
     */
    public void setBrightness(int brightness) {
        if (lightnessSeekBar != null) {
            lightnessSeekBar.setProgress(Math.max(brightness, 30));
        }
    }


    public void setSelectedColorIndex(int index) {
        this.selectColor = index >= 0 && index < colorBeans.size()
                ? ColorUtils.toColorInt(colorBeans.get(index).getColor()) : 0;
        colorAdapter.notifyDataSetChanged();
    }


    /**
     * Updates the cover exactly as an effect tap does, but does not call the listener, so
     * programmatic selection is not echoed back.
     */
    public void setSelectedEffect(int index) {
        this.selectEffect = index;
        if (index != -1 && !effectBeans.isEmpty() && selectEffect < effectBeans.size()) {
            rcyColorCover.setVisibility(effectBeans.get(selectEffect).isHasEffectColor() ? View.GONE : View.VISIBLE);
        }
        effectAdapter.notifyDataSetChanged();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss();
    }

    @Override
    public Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow();
    }

    public void setOnAmbientLightControlListener(AmbientLightControlListener listener) {
        this.listener = listener;
    }

    /**
     * Callback surface for the popup's controls. Modes are reported as 1 (switch on) or 2 (switch
     * off).
     */
    public interface AmbientLightControlListener {
        void onBrightnessChanged(float brightness);

        void onAmbientModeChanged(int mode);

        void onEffectSelected(int effect);

        void onColorSelected(int color);

        void dismiss();
    }

    /**
     * Only calls `dismiss()`. Confirming sends nothing to the listener, because every change was already
     * reported as it happened.
     */
    public final void onConfirmClick(View view) {
        this.dismiss();
    }

    public final void onColorItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // `position` indexes `colorBeans` directly, so the adapter list and `colorBeans` must stay
        // the same list.
        this.selectColor = ColorUtils.toColorInt(colorBeans.get(position).getColor());
        colorAdapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onColorSelected(selectColor);
        }
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        confirmBtn = contentView.findViewById(R.id.confirm);
        rcyColor = contentView.findViewById(R.id.rcy_color);
        lightnessSeekBar = contentView.findViewById(R.id.lightness_seek_bar);
        // With a "0" decimal pattern and a "%s%%" string pattern, a value such as 55.4 would
        // appear as "55%".
        lightnessSeekBar.setIndicatorTextDecimalFormat("0");
        lightnessSeekBar.setIndicatorTextStringFormat("%s%%");
        rcyEffect = contentView.findViewById(R.id.rcy_effect);
        sbAmbientWithScreen = contentView.findViewById(R.id.sb_ambient_with_screen);
        rcyColorCover = contentView.findViewById(R.id.rcy_color_cover);
        TextView modeAllTitle = contentView.findViewById(R.id.mode_all);
        modeAllTitle.setTypeface(ResourcesCompat.getFont(getContext(), R.font.heebo_bold));
        TextView brightnessTitle = contentView.findViewById(R.id.tv_brightness_title);
        brightnessTitle.setTypeface(ResourcesCompat.getFont(getContext(), R.font.heebo_bold));
        TextView tv = contentView.findViewById(R.id.tv_effect);
        tv.setTypeface(ResourcesCompat.getFont(getContext(), R.font.heebo_bold));
        tv = contentView.findViewById(R.id.tv_color_title);
        tv.setTypeface(ResourcesCompat.getFont(getContext(), R.font.heebo_bold));
    }

    public final void onEffectItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Unlike the setter, this has no bounds check, because a tapped position always comes from
        // the current list.
        this.selectEffect = position;
        effectAdapter.notifyDataSetChanged();
        // Hides the cover when the chosen effect supports a color. Otherwise the cover blocks the
        // color strip.
        rcyColorCover.setVisibility(effectBeans.get(selectEffect).isHasEffectColor() ? View.GONE : View.VISIBLE);
        if (listener != null) {
            listener.onEffectSelected(position);
        }
    }


    public final void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (listener != null) {
            // Checked maps to mode 1 and unchecked to mode 2.
            listener.onAmbientModeChanged(isChecked ? 1 : 2);
        }
    }

    /**
     * Inner class, so it reads the popup's `selectColor`, `colorBeans` and `context` directly.
     */
    public class ColorAdapter extends BaseQuickAdapter<AmbientLightColorBean, BaseViewHolder> {

        public ColorAdapter(@Nullable List<AmbientLightColorBean> data) {
            super(R.layout.item_abmitne_color, data);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, AmbientLightColorBean data) {
            // The first row rounds its left corners, the last its right corners, and the rest are
            // square. With a single color, position 0 wins and only the left corners are rounded.
            if (holder.getAdapterPosition() == 0) {
                holder.getView(R.id.tv_ambient_color).setBackgroundDrawable(createTopRoundedBackground(data.getBgColor(), 20));
            } else if (holder.getAdapterPosition() == colorBeans.size() - 1) {
                holder.getView(R.id.tv_ambient_color).setBackgroundDrawable(createBottomRoundedBackground(data.getBgColor(), 20));
            } else {
                holder.getView(R.id.tv_ambient_color).setBackgroundDrawable(createSolidBackground(data.getBgColor(), 0));
            }
            // Shows the selection group when this row's parsed color equals `selectColor`.
            holder.setVisible(R.id.group_selected, selectColor == ColorUtils.toColorInt(data.getColor()));
        }

        public Drawable createSolidBackground(int color, int cornerRadius) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(cornerRadius);
            drawable.setColor(ContextCompat.getColor(context, color));
            return drawable;
        }

        public Drawable createTopRoundedBackground(int color, int cornerRadius) {
            GradientDrawable drawable = new GradientDrawable();
            float radius = cornerRadius;
            drawable.setCornerRadius(radius);
            // `setCornerRadii` takes x/y pairs in the order top-left, top-right, bottom-right,
            // bottom-left. So this rounds top-left and bottom-left, each with the radius passed
            // through `SizeUtils.dp2px`.
            drawable.setCornerRadii(new float[]{
                    SizeUtils.dp2px(radius), SizeUtils.dp2px(radius),
                    0f, 0f, 0f, 0f,
                    SizeUtils.dp2px(radius), SizeUtils.dp2px(radius)
            });
            drawable.setColor(ContextCompat.getColor(context, color));
            return drawable;
        }

        public Drawable createBottomRoundedBackground(int color, int cornerRadius) {
            GradientDrawable drawable = new GradientDrawable();
            float radius = cornerRadius;
            drawable.setCornerRadius(radius);
            // By the same pair order, this rounds top-right and bottom-right, and leaves the left
            // corners square.
            drawable.setCornerRadii(new float[]{
                    0f, 0f, SizeUtils.dp2px(radius), SizeUtils.dp2px(radius),
                    SizeUtils.dp2px(radius), SizeUtils.dp2px(radius),
                    0f, 0f
            });
            drawable.setColor(ContextCompat.getColor(context, color));
            return drawable;
        }

    }

    public class EffectAdapter extends BaseQuickAdapter<AmbientLightEffectBean, BaseViewHolder> {

        public EffectAdapter(@Nullable List<AmbientLightEffectBean> data) {
            super(R.layout.item_abmitne_effect, data);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, AmbientLightEffectBean data) {
            int absoluteAdapterPosition = holder.getAbsoluteAdapterPosition();
            // Hides the divider after the last effect only.
            holder.setGone(R.id.divider, holder.getAdapterPosition() == effectBeans.size() - 1);
            // The selection marker and the accent text color both follow `selectEffect`, so
            // changing it needs a full `notifyDataSetChanged` to clear the old row.
            holder.setGone(R.id.view_selected, holder.getAbsoluteAdapterPosition() != selectEffect);
            holder.setText(R.id.tv_effect_name, data.getName());
            holder.setTextColor(R.id.tv_effect_name, ContextCompat.getColor(context, absoluteAdapterPosition == selectEffect ? R.color.color_00ebd0 : R.color.color_e3e3e3));
            TextView tvEffectName = holder.getView(R.id.tv_effect_name);
            tvEffectName.setTypeface(ResourcesCompat.getFont(getContext(), R.font.heebo_regular));
        }
    }

}
