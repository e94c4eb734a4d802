/*
 * A popup for screen brightness with a single-thumb bar and an on/off switch whose state is
 * persisted through SpUtils under SCREEN_LIGHT_SWITCH_KEY. The listener gets the brightness: while
 * dragging on connection type 1, on every release, on every switch toggle, and on confirm if the
 * value differs from the last released one. When the switch is on, the bar is drawn grey and the
 * shading view consumes touches meant for it. Views are found in the onViewCreated override, so setProgress
 * works only after that.
 */
package com.galrador.energyStorageModule.old.settings.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.galrador.base.utils.SpUtils;
import com.galrador.energyStorageModule.R;
import com.galrador.rangeseekbar.RangeSeekBar;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

import seekbar.OnRangeChangedListener;

import session.UserSession;

public class ScreenLightPopup extends BasePopupWindow {
    /**
     * Read from SpUtils on every check rather than cached, so the state persists between popups.
     */
    public static final String SCREEN_LIGHT_SWITCH_KEY = "SCREEN_LIGHT_SWITCH";

    public interface BrightnessChangeListener {
        void onBrightnessChanged(int brightness);
    }

    public RangeSeekBar seekBar;
    public ImageView switchIcon;
    public View shadingView;

    public Button cancelButton;
    public Button confirmButton;

    /**
     * currentBrightness follows every thumb change. originalBrightness holds the value last sent
     * on release, and confirm compares the two. Both start at 0.
     */
    public float currentBrightness = 0f;
    public float originalBrightness = 0f;

    /**
     * Must be set before the user interacts, since every callback below calls it without a null
     * check.
     */
    public BrightnessChangeListener brightnessListener;

    public ScreenLightPopup(Context context) {
        super(context);
        setContentView(R.layout.device_setting_screen_brightness);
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

    public void setOnBrightnessChangeListener(BrightnessChangeListener listener) {
        this.brightnessListener = listener;
    }

    /**
     * seekBar is assigned in onViewCreated, so this must not be called before the content view exists.
     */
    public void setProgress(int value) {
        seekBar.setProgress(value);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);

        seekBar = contentView.findViewById(R.id.seek_bar);
        seekBar.setIndicatorTextDecimalFormat("0");
        seekBar.setIndicatorTextStringFormat("%s%%");
        seekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // currentBrightness changes on every range change, including ones set in code.
                // Live updates are sent only for user drags on connection type 1.
                currentBrightness = leftValue;
                if (isFromUser) {
                    if (UserSession.getInstance().getConnectionType() == 1) {
                        brightnessListener.onBrightnessChanged(Math.round(leftValue));
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isFromUser) {
                // On release the value is always sent, whatever the connection type, and it
                // becomes the baseline confirm compares against.
                originalBrightness = currentBrightness;
                brightnessListener.onBrightnessChanged(Math.round(currentBrightness));
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isFromUser) {

            }
        });

        switchIcon = contentView.findViewById(R.id.screen_switch);
        // The initial look follows the stored flag: on means the light-on icon and a grey #BCBCBC
        // bar, off means the light-off icon and a #00ebd0 bar.
        if (SpUtils.getInstance().getBoolean(SCREEN_LIGHT_SWITCH_KEY)) {
            switchIcon.setImageResource(R.drawable.ic_screen_light_on);
            seekBar.setProgressColor(Color.parseColor("#BCBCBC"));
        } else {
            switchIcon.setImageResource(R.drawable.ic_screen_light_off);
            seekBar.setProgressColor(Color.parseColor("#00ebd0"));
        }
        switchIcon.setOnClickListener(this::onSwitchClick);

        cancelButton = contentView.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenLightPopup.this.dismiss();
            }
        });

        confirmButton = contentView.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this::onConfirmClick);

        // While the switch is on, the shading view swallows touches on the seek bar.
        shadingView = contentView.findViewById(R.id.shading_view);
        shadingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch. The flag is read on each touch, so a toggle
                // blocks or frees the bar immediately.
                return SpUtils.getInstance().getBoolean(SCREEN_LIGHT_SWITCH_KEY);
            }
        });
    }

    /**
     * Flips the stored flag, redraws the icon and bar colour to match, and then reports the
     * current brightness through the listener even if it did not change.
     */
    private void onSwitchClick(View view) {
        if (SpUtils.getInstance().getBoolean(SCREEN_LIGHT_SWITCH_KEY)) {
            SpUtils.getInstance().put(SCREEN_LIGHT_SWITCH_KEY, Boolean.FALSE);
            switchIcon.setImageResource(R.drawable.ic_screen_light_off);
            seekBar.setProgressColor(Color.parseColor("#00ebd0"));
        } else {
            SpUtils.getInstance().put(SCREEN_LIGHT_SWITCH_KEY, Boolean.TRUE);
            switchIcon.setImageResource(R.drawable.ic_screen_light_on);
            seekBar.setProgressColor(Color.parseColor("#BCBCBC"));
        }

        brightnessListener.onBrightnessChanged(Math.round(currentBrightness));
    }

    private void onConfirmClick(View view) {
        // Exact float comparison: after a release both fields hold the same value, so confirming
        // without a further change closes the popup without sending anything. Example: released at
        // 60, confirm at 60 sends nothing; changed to 45 without a release, confirm sends 45.
        if (originalBrightness != currentBrightness) {
            brightnessListener.onBrightnessChanged(Math.round(currentBrightness));
        }

        dismiss();
    }

}
