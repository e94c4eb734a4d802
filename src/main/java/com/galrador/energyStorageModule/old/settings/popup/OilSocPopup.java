/*
 * A popup with a two-thumb percentage range bar, used to pick a lower and an upper value. Its
 * views are found in the onViewCreated override, so seekBar is null until then and setRange does nothing
 * before that. While the thumbs move, onRangeChanged pushes the lower thumb back to 30 or less and
 * the upper thumb up to 50 or more. Confirm rounds both thumb positions to ints and passes them to
 * the registered SmartProtectConfirmListener; cancel runs the base popup's dismiss().
 */
package com.galrador.energyStorageModule.old.settings.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galrador.energyStorageModule.R;
import com.galrador.rangeseekbar.RangeSeekBar;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

import seekbar.OnRangeChangedListener;

public class OilSocPopup extends BasePopupWindow {
    public RangeSeekBar seekBar;

    public TextView titleText;
    public TextView minText;
    public TextView maxText;

    public Button cancelButton;
    public Button confirmButton;

    /**
     * Both limits stay 0 until the first range change, which sets them to 50 and 30 and never
     * changes them again.
     */
    public int upperLimit;
    public int lowerLimit;

    public interface SmartProtectConfirmListener {
        /**
         * Receives both thumb positions rounded to the nearest int, lower first.
         */
        void onConfirm(int lowerValue, int upperValue);
    }

    public OilSocPopup.SmartProtectConfirmListener confirmListener;

    public OilSocPopup(Context context) {
        super(context);
        setContentView(R.layout.device_setting_smart_protection);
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

    public void setRange(float min,float max) {
        // Before onViewCreated has found the bar the call is ignored, so the range must be set after the
        // content view exists.
        if (seekBar != null) {
            seekBar.setProgressRange(min, max);
        }
    }

    public void setOnSmartProtectConfirmListener(OilSocPopup.SmartProtectConfirmListener listener) {
        this.confirmListener = listener;
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);

        seekBar = contentView.findViewById(R.id.smart_protection_seek_bar);
        titleText = contentView.findViewById(R.id.title);
        titleText.setText(R.string.device_setting_general_gas_autostart_title);
        minText = contentView.findViewById(R.id.min);
        maxText = contentView.findViewById(R.id.max_tv);

        seekBar.invalidate();
        // Values show with no decimals and a trailing percent sign, so 42.0 is shown as "42%".
        seekBar.setIndicatorTextDecimalFormat("0");
        seekBar.setIndicatorTextStringFormat("%s%%");
        seekBar.setSeekBarMode(2);

        minText.setVisibility(View.VISIBLE);
        maxText.setVisibility(View.VISIBLE);
        // The lower thumb may not go above 30 and the upper thumb not below 50.
        seekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                 lowerLimit = 30;
                 upperLimit = 50;
                // Example: dragging the lower thumb to 35 with the upper at 80 resets the range to
                // (30, 80). Dragging the upper thumb to 40 with the lower at 20 resets it to (20,
                // 50).
                if (leftValue > lowerLimit) {
                    seekBar.setProgressRange(lowerLimit, rightValue);
                }
                if (rightValue < upperLimit) {
                    seekBar.setProgressRange(leftValue, upperLimit);
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isFromUser) {

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isFromUser) {

            }
        });

        cancelButton = contentView.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OilSocPopup.this.dismiss();
            }
        });

        confirmButton = contentView.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, confirm has no effect, and this handler never calls dismiss()
                // itself. Rounding example: 29.6 is reported as 30.
                if (confirmListener != null) {
                    confirmListener.onConfirm(
                            Math.round(seekBar.getLeftSeekBar().getProgress()),
                            Math.round(seekBar.getRightSeekBar().getProgress())
                    );
                }
            }
        });
    }
}
