/*
 * A popup that lists strings in a vertical RecyclerView with custom dividers, highlights one
 * selected row and has a cancel button. The constructor sets the layout with setContentView and then builds
 * the views in initViews. initViews reads contentView, which is assigned only in the onViewCreated override,
 * so onViewCreated must already have run with the inflated view by then. Callers choose the highlighted row
 * with setSelectedPosition and receive row clicks through setOnItemClickListener, both delegated
 * to the inner adapter. adjustListHeight caps the list height for long lists.
 */
package com.galrador.energyStorageModule.old.settings.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.energyStorageModule.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class NormalSettingWithDialogPopup extends BasePopupWindow {

    @NonNull public Context context;

    public RecyclerView recyclerView;
    public Button cancelButton;
    /**
     * Created in initViews; the public methods below rely on it and would fail if it were still
     * null.
     */
    @NonNull  public NormalSettingPopupAdapter adapter;
    @NonNull public List<String> items;


    public View contentView;

    /**
     * The items list is handed straight to the adapter, so it should not be null.
     */
    public NormalSettingWithDialogPopup(@NonNull Context context,@NonNull List<String> items) {
        super(context);

        setContentView(R.layout.popup_setting_normal_setting_dialog);

        this.context = context;
        this.items = items;
        initViews();
    }

    private void initViews() {
        // contentView must be set by now, or this findViewById call fails.
        this.recyclerView = contentView.findViewById(R.id.rcy_normal_setting_popup);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new NormalSettingPopupAdapter(items);
        recyclerView.setAdapter(adapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context,
                DividerItemDecoration.VERTICAL);

        // Replaces the default divider of DividerItemDecoration with the nsp_divider drawable.
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.nsp_divider);
        dividerItemDecoration.setDrawable(drawable);

        recyclerView.addItemDecoration(dividerItemDecoration);

        this.cancelButton = contentView.findViewById(R.id.cancel);
        this.cancelButton.setOnClickListener(this::onCancelClick);
    }

    private void onCancelClick(View view) {
        this.dismiss();
    }

    @Override
    public Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM)
                .toShow();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM)
                .toDismiss();
    }

    /**
     * The null check guards against a call made before initViews has assigned the button.
     */
    public void hideCancelButton() {
        if (cancelButton != null) {
            cancelButton.setVisibility(View.GONE);
        }
    }

    /**
     * Lists of more than 8 items get a fixed height of half of ScreenUtils.getScreenHeight(). Example: 10 items use
     * that height, while 8 items keep the layout's height. The params object is changed in place, so
     * this should be called before the list is laid out.
     */
    public void adjustListHeight() {
        if (adapter.getData().size() > 8) {
            ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
            params.height = ScreenUtils.getScreenHeight() / 2;
        }
    }

    /**
     * Positions are adapter positions; -1 or any value outside the list highlights nothing.
     */
    public void setSelectedPosition(int position) {
        adapter.setSelectedPosition(position);
    }

    /**
     * The listener is attached to the inner adapter, so clicks report adapter positions and the
     * caller maps them back to items.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        adapter.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);

        this.contentView = contentView;
    }

    /**
     * An inner class, so each adapter belongs to one popup; colours and fonts come from the
     * adapter's own getContext.
     */
    public class NormalSettingPopupAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public int selectedPosition = -1;

        public NormalSettingPopupAdapter( @NotNull List<String> data) {
            super(R.layout.item_normal_setting_popup, data);
        }

        @Override
        public void convert(@NotNull BaseViewHolder helper, String item) {
            int id = R.id.tv_setting_item;

            helper.setText(id, item);

            // Comparing with getLayoutPosition works because the adapter has no header rows. The
            // selected row gets color_00ebd0 and every other row white, which also clears stale
            // colours on recycled rows.
            if (helper.getLayoutPosition() == selectedPosition) {
                helper.setTextColor(id, ContextCompat.getColor(getContext(), R.color.color_00ebd0));
            } else {
                helper.setTextColor(id, ContextCompat.getColor(getContext(), R.color.white));
            }
            ((TextView)helper.getView(id)).setTypeface(ResourcesCompat.getFont(getContext(), R.font.heebo_bold));
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
            // A full refresh is needed so the previously selected row is rebound and loses its
            // highlight.
            notifyDataSetChanged();
        }
    }
}
