/*
 * Lets the user choose a lower and an upper level on a two-thumb RangeSeekBar shown under a
 * toolbar with a back button. While a thumb moves, the change callback keeps the left value at or
 * below 30 and the right value at or above 50. When a thumb is let go, the current thumb values are
 * rounded and passed to the SaveListener. setLevels pushes values into the bar, and the back icon
 * dismisses the popup.
 */
package com.galrador.common.view.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galrador.base.utils.LogUtils;
import com.galrador.common.R;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.galrador.toolbar.EcoToolbar;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class CommonProgressPopupWindow extends BasePopupWindow {

    public EcoToolbar toolbar;
    public TextView titleText;
    public RangeSeekBar rangeSeekBar;
    public SaveListener saveListener;

    /**
     * The parameters are in upper-then-lower order, the reverse of the bar's left-then-right
     * order.
     */
    public interface SaveListener {
        void onSave(int upLevel, int downLevel);
    }

    public CommonProgressPopupWindow(Context context) {
        super(context);
        setContentView(R.layout.common_progress_layout);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        setOutSideDismiss(false);
        titleText = (TextView) contentView.findViewById(R.id.tv_title_charge_discharge);
        toolbar = contentView.findViewById(R.id.titleBar);
        rangeSeekBar = contentView.findViewById(R.id.oil_auto_on_off_limit_view);
        // The "0" format shows no decimals and "%s%%" adds a literal percent sign. Example: 30.4
        // is shown as "30%".
        rangeSeekBar.setIndicatorTextDecimalFormat("0");
        rangeSeekBar.setIndicatorTextStringFormat("%s%%");

        // 返回
        toolbar.withLeftIcon(R.drawable.common_back).withTitle(R.string.device_setting_general_gas_autostart_title).withLeftClickListener(this::onBackClick);

        rangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Example: dragging the left thumb to 42 calls setProgress(30, rightValue). A right thumb
                // dragged to 45 likewise calls setProgress(leftValue, 50).
                if (leftValue > 30) {
                    rangeSeekBar.setProgress(30, rightValue);
                }
                if (rightValue < 50) {
                    rangeSeekBar.setProgress(leftValue, 50);
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                if (saveListener != null) {
                    // Reads the live thumb values with getProgress() rather than taking callback arguments,
                    // then rounds them. Example: 29.6 is reported as 30.
                    int downLevel = Math.round(rangeSeekBar.getLeftSeekBar().getProgress());
                    int upLevel = Math.round(rangeSeekBar.getRightSeekBar().getProgress());
                    saveListener.onSave(upLevel, downLevel);
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

        });
    }

    private void onBackClick(View v) {
        dismiss();
    }

    @Override
    public Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss();
    }

    public void setTitle(String title) {
        // The null check means a title set before onViewCreated is dropped instead of throwing.
        if (titleText != null) {
            titleText.setText(title);
        }

    }

    public void setLevels(int upLevel, int downLevel) {
        LogUtils.log("upLevel:" + upLevel + " downLevel:" + downLevel);
        if (rangeSeekBar != null) {
            // setProgress takes the left (lower) value first, so the arguments appear in the reverse of this
            // method's parameter order.
            rangeSeekBar.setProgress(downLevel, upLevel);
        }
    }


    public void setOnSaveListener(SaveListener listener) {
        this.saveListener = listener;
    }
}
