/*
 * Popup for choosing a maximum AC charging input power with a seek bar, optional preset radio
 * buttons and an estimated charging time. A caller sets limits with applyRange or
 * applyDeviceRange, which picks limits per device model from UserSession. Both call setupSeekBar
 * to install the listeners, clamp the start value and, when the presets are visible, preselect a
 * preset and show the time. Dragging snaps the value to the step in snapProgress and reports it to
 * ProgressChangeListener, and choosing a preset sets 200 or 500 and reports that. Views are looked
 * up only in onViewCreated, so the range setters do nothing until it has run.
 */
package com.galrador.energyStorageModule.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jaygoo.widget.OnRangeChangedListener;

import com.blankj.utilcode.util.StringUtils;
import com.galrador.energyStorageModule.R;
import com.galrador.energyStorageModule.util.AnalyticsTracker;
import com.jaygoo.widget.RangeSeekBar;
import com.galrador.toolbar.EcoToolbar;

import session.UserSession;

import device.DeviceModelChecker;

import ra.PowerConfig;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class ChargeSettingPopupWindow extends BasePopupWindow {

    public RangeSeekBar seekBar;
    public RadioGroup radioGroup;
    public TextView titleText, minText, maxText, timeText;
    /**
     * Receives every snapped or preset value; while null, changes are applied to the bar but not
     * reported.
     */
    public ProgressChangeListener progressListener;

    public interface ProgressChangeListener {
        void onProgressChanged(int progress);
    }

    public ChargeSettingPopupWindow(Context context) {
        super(context);
        setContentView(R.layout.mr330_module_charge_setting_popup_view);
    }

    private void initViews(View view) {
        titleText = view.findViewById(R.id.tv_title);
        seekBar = view.findViewById(R.id.sb_charge_setting_view);
        minText = view.findViewById(R.id.min);
        maxText = view.findViewById(R.id.tv_max);
        seekBar.setIndicatorTextDecimalFormat("0" + StringUtils.getString(R.string.unit_watt));
        ((EcoToolbar) findViewById(R.id.titleBar)).setOnBackClickListener(v -> onBackClicked(v))
                .setBackIcon(R.drawable.common_back).setTitleRes(R.string.device_setting_general_ac_max_input_power_title);
        radioGroup = view.findViewById(R.id.rg);
        timeText = view.findViewById(R.id.tv_time);
        // The radio group is shown only for the three model families tested here; applyRange and
        // applyDeviceRange later read this visibility to decide whether to preselect a preset and
        // update the time text.
        if (DeviceModelChecker.isTypeA(UserSession.current().getProductType(), UserSession.current().getProductModel()) || DeviceModelChecker.isTypeB(UserSession.current().getProductType()) || DeviceModelChecker.isTypeC(UserSession.current().getProductType(), UserSession.current().getProductModel())) {
            radioGroup.setVisibility(View.VISIBLE);
        } else {
            radioGroup.setVisibility(View.GONE);
        }
    }

    private void onBackClicked(View v) {
        dismiss();
    }

    public void setTitleText(String titleStr) {
        if (titleText != null) {
            titleText.setText(titleStr);
        }
    }

    @Override
    public Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_RIGHT).toShow();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_RIGHT).toDismiss();
    }


    // Snaps the thumb to the nearest step, or to one of the two ends past the last full step.
    public final void snapProgress(RangeSeekBar seekBar, int maxProcess, int scopeSplit) {
        // Progress is truncated to int first, so any fraction is dropped before snapping.
        float progress = (int) seekBar.getLeftSeekBar().getProgress();
        // remain is the largest multiple of scopeSplit not above maxProcess, e.g. max 660 with
        // step 50 gives 650; values from there to the max form a short last interval handled by
        // the else branch.
        int remain = maxProcess / scopeSplit * scopeSplit;
        if (progress < remain) {
            int remainProgress = (int) (progress % scopeSplit);
            progress = progress / scopeSplit;
            int round;
            // Rounds half down: with step 100, 1250 has remainder 50, which is not over 50, so it
            // stays at 1200, while 1251 becomes 12.51 + 1, truncated to 13, giving 1300.
            if (remainProgress > (float) scopeSplit / 2) {
                round = 1;
            } else {
                round = 0;
            }
            progress = round + progress;
            seekBar.setProgress(scopeSplit * (int) progress);
        } else {
            int remainProgress = (int) (maxProcess - progress);
            // In the last partial interval the value goes to the nearer end, ties going to the
            // max: with max 660 and remain 650, the half gap is 5, so 652 (8 from the max) snaps
            // to 650 and 655 (5 from the max) snaps to 660.
            if (remainProgress > (maxProcess - remain) / 2.0F) {
                seekBar.setProgress((float) remain);
            } else {
                seekBar.setProgress((float) maxProcess);
            }
        }
        // The reported value is read back from the bar after setProgress and rounded, so the
        // listener sees what the bar actually holds.
        if (progressListener != null) {
            progressListener.onProgressChanged(Math.round(seekBar.getLeftSeekBar().getProgress()));
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    public final void setupSeekBar(int scopeMin, int maxProcess, int scopeSplit) {
        // Each call replaces the range, the touch listener and the range listener, which capture
        // this call's maxProcess and scopeSplit for snapping.
        seekBar.setRange(scopeMin, maxProcess);
        seekBar.setSteps(0);
        seekBar.setTickMarkMode(0);
        seekBar.setStepsWidth(1);
        seekBar.setStepsHeight(1);
        minText.setText(scopeMin + StringUtils.getString(R.string.unit_watt));
        maxText.setText(maxProcess + StringUtils.getString(R.string.unit_watt));
        // Two default progress colors alternate: the first is used only at exactly maxProcess, the
        // second below it, here and in both range callbacks.
        if (seekBar.getLeftSeekBar().getProgress() == maxProcess) {
            seekBar.setProgressDefaultColor(Color.parseColor("#00ffffff"));
        }
        seekBar.setOnTouchListener((view, motionEvent) -> onSeekBarTouch(maxProcess, scopeSplit, view, motionEvent));
        seekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onStartTrackingTouch(RangeSeekBar rangeSeekBar, boolean isLeft) {
                // Snapping also runs when a drag starts, not only when the touch is cancelled.
                snapProgress(rangeSeekBar, maxProcess, scopeSplit);
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar rangeSeekBar, boolean isLeft) {
                // A value above maxProcess is pulled back to the captured limit rather than to the
                // bar's own maximum.
                if (rangeSeekBar.getLeftSeekBar().getProgress() > maxProcess) {
                    seekBar.setProgress(maxProcess);
                } else if (rangeSeekBar.getLeftSeekBar().getProgress() == maxProcess) {
                    seekBar.setProgressDefaultColor(Color.parseColor("#00ffffff"));
                } else {
                    seekBar.setProgressDefaultColor(Color.parseColor("#A6FFFFFF"));
                }
                snapProgress(rangeSeekBar, maxProcess, scopeSplit);
            }

            @Override
            public void onRangeChanged(RangeSeekBar rangeSeekBar, float left, float right, boolean isFromUser) {
                if (left > maxProcess) {
                    seekBar.setProgress(maxProcess);
                } else if (left == maxProcess) {
                    seekBar.setProgressDefaultColor(Color.parseColor("#00ffffff"));
                } else {
                    seekBar.setProgressDefaultColor(Color.parseColor("#A6FFFFFF"));
                }
                int productType = UserSession.current().getProductType();
                int productModel = UserSession.current().getProductModel();
                // Only user changes on preset-capable models switch the radio to the custom
                // option; once selectRadioForValue has attached the checked listener, this fires
                // onRadioChecked and logs customize_charging.
                if (isFromUser && (DeviceModelChecker.isTypeA(productType, productModel) || DeviceModelChecker.isTypeB(productType) || DeviceModelChecker.isTypeC(productType, productModel))) {
                    radioGroup.check(R.id.rb_consume);
                }
                // The estimate is refreshed on every change, user or programmatic, using the left
                // value truncated to int.
                updateTimeText((int) left);
            }
        });
    }

    // Estimated charging time at the given input power
    private void updateTimeText(int power) {
        // Capacity is 2000 when the bar's maximum is above 1200, else 1000, and the time is
        // capacity divided by power in hours. E.g. 1000 / 600 = 1.6667, giving 1 hour and 39
        // minutes because the minutes (39.99) are truncated.
        float kwh = seekBar.getMaxProgress() > 1200 ? 2000 : 1000;
        float time = kwh / power;
        int hour = (int) time;
        int minute = (int) ((time - hour) * 60);
        timeText.setText(String.format("%d%s" + "%d%s", hour, StringUtils.getString(R.string.unit_hour), minute, StringUtils.getString(R.string.unit_minute)));
    }

    public final boolean onSeekBarTouch(int maxProcess, int scopeSplit, View v, MotionEvent event) {
        // Only a cancelled gesture is consumed, after snapping; returning false for other events
        // lets the seek bar handle them itself.
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            snapProgress(seekBar, maxProcess, scopeSplit);
            return true;
        }
        return false;
    }


    public void setOnChooseListener(ProgressChangeListener listener) {
        this.progressListener = listener;
    }


    /**
     * Optimize and quiet push fixed values of 500 and 200 to both the bar and the listener; the
     * custom option only logs an event and keeps the current value.
     */
    public final void onRadioChecked(RadioGroup group, int checkedId) {
        updateRadioDrawables(group, checkedId);
        if (checkedId == R.id.rb_consume) {
            AnalyticsTracker.instance.track("customize_charging");
        } else if (checkedId == R.id.rb_optimize) {
            AnalyticsTracker.instance.track("optimize_for_battery_charging");
            seekBar.setProgress(500);
            if (progressListener != null) {
                progressListener.onProgressChanged(500);
            }
        } else if (checkedId == R.id.rb_quite) {
            AnalyticsTracker.instance.track("quiet_charging");
            seekBar.setProgress(200);
            if (progressListener != null) {
                progressListener.onProgressChanged(200);
            }
        }
    }

    /**
     * Only the checked RadioButton gets the end drawable, every other RadioButton child is
     * cleared, and non-radio children are skipped.
     */
    public final void updateRadioDrawables(RadioGroup group, int checkedId) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof RadioButton && checkedId == v.getId()) {
                ((RadioButton) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mr330_module_ic_rb_select, 0);
            } else if (v instanceof RadioButton) {
                ((RadioButton) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    /**
     * Exactly 200 or 500 selects a preset and any other value selects custom. The checked listener
     * is attached after check, so the first call does not run onRadioChecked, but later calls do
     * because the previous call's listener is still attached.
     */
    public final void selectRadioForValue(int value) {
        if (value == 200) {
            radioGroup.check(R.id.rb_quite);
            updateRadioDrawables(radioGroup, R.id.rb_quite);
        } else if (value == 500) {
            radioGroup.check(R.id.rb_optimize);
            updateRadioDrawables(radioGroup, R.id.rb_optimize);
        } else {
            radioGroup.check(R.id.rb_consume);
            updateRadioDrawables(radioGroup, R.id.rb_consume);
        }
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> onRadioChecked(group, checkedId));


    }

    public void setRadioVisible(boolean isShow) {

        if (isShow) {
            radioGroup.setVisibility(View.VISIBLE);
        } else {
            radioGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        setPopupGravity(Gravity.BOTTOM);
        setOutSideDismiss(false);
        // The view fields are assigned only here, so they stay null until this override has run.
        initViews(contentView);
    }

    /**
     * The charging presets (battery care, quiet) come with the firmware that knows charge
     * priorities; without it only the bar is offered.
     */
    public void setPvPriorityAvailable(boolean available) {
        setRadioVisible(available);
    }

    /** The current AC charge power and the most the device takes, in the 200 W to max range. */
    public void setChargeWatts(int watts, int maxWatts) {
        showChargeSetting(watts, maxWatts);
    }

    public void showChargeSetting(int progress, int maxProgress) {
        // Fixed limits of 200 to maxProgress with steps of 100.
        applyRange(progress, 200, maxProgress, 100);
    }

    public void applyRange(int progress, int minRange, int maxRange, int stepSize) {
        if (seekBar != null) {
            setupSeekBar(minRange, maxRange, stepSize);
            seekBar.setStepsAutoBonding(true);
            // The start value is clamped into the bar's range: with a minimum of 200, a progress
            // of 100 becomes 200, which then selects the quiet preset.
            if (progress < Float.valueOf(seekBar.getMinProgress()).intValue()) {
                progress = (int) seekBar.getMinProgress();
            } else if (progress > Float.valueOf(seekBar.getMaxProgress()).intValue()) {
                progress = (int) seekBar.getMaxProgress();
            }
            seekBar.setProgress(progress);
            if (radioGroup.getVisibility() == View.VISIBLE) {
                selectRadioForValue(progress);
                updateTimeText(progress);
            }

        }
    }

    public void applyDeviceRange(int progress, boolean isUsingExtraBattery) {
        if (seekBar != null) {
            int productType = UserSession.current().getProductType();
            int productModel = UserSession.current().getProductModel();
            // The model picks the limits and step, and the extra-battery flag matters only for the
            // first family (1200 vs 1500). If no family matches, setupSeekBar is not called, so
            // the previous range and listeners stay in place.
            if (DeviceModelChecker.isTypeA(productType, productModel) && !isUsingExtraBattery) {
                setupSeekBar(200, 1200, 100);
            } else if (DeviceModelChecker.isTypeA(productType, productModel) && isUsingExtraBattery) {
                setupSeekBar(200, 1500, 100);
            } else if (DeviceModelChecker.isTypeD(productType)) {
                setupSeekBar(100, 360, 50);
            } else if (DeviceModelChecker.isTypeE(productType)) {
                setupSeekBar(100, 660, 50);
            } else if (DeviceModelChecker.isTypeF(productType)) {
                // This family reads its upper limit from PowerConfig each time the method runs.
                setupSeekBar(100, PowerConfig.instance().maxPower(), 50);
            } else if (DeviceModelChecker.isTypeG(productType)||DeviceModelChecker.isTypeH(productType)) {
                setupSeekBar(200, 1800, 100);
            } else if (DeviceModelChecker.isTypeB(productType)) {
                setupSeekBar(200, 1500, 100);
            } else if (DeviceModelChecker.isTypeC(productType, productModel)) {
                setupSeekBar(200, 650, 100);
            }
            seekBar.setStepsAutoBonding(true);
            if (progress < Float.valueOf(seekBar.getMinProgress()).intValue()) {
                progress = (int) seekBar.getMinProgress();
            } else if (progress > Float.valueOf(seekBar.getMaxProgress()).intValue()) {
                progress = (int) seekBar.getMaxProgress();
            }
            seekBar.setProgress(progress);
            if (radioGroup.getVisibility() == View.VISIBLE) {
                selectRadioForValue(progress);
                updateTimeText(progress);
            }

        }
    }
}
