/*
 * A bottom-anchored sheet for choosing one of four modes, each given by an int: 3 manual, 2 eco, 0
 * max and 1 sleep. setMode only records the device's current value and redraws. A tap on a
 * different mode records it, redraws and sends it through modeController, while a tap on the mode
 * already selected does nothing. refreshModeUi is the one place that maps the mode value to tip
 * text and to selected states.
 */
package com.galrador.mh200module.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.StringUtils;
import com.galrador.kt210module.detail.KT210Controller;
import com.galrador.mh200module.R;
import com.galrador.mh200module.databinding.Kt210ModulePopupSubModeSelectBinding;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

/**
 * 子模式选择弹窗：手动 / Eco / Max / Sleep 四选一。
 */
public class Kt210SubModeSelectPopup extends BasePopupWindow {
    public Kt210ModulePopupSubModeSelectBinding binding;
    /**
     * Expected to be 3, 2, 0 or 1. Any other value leaves the tip text unchanged and no view
     * selected.
     */
    public int selectedMode;
    public final KT210Controller modeController;

    public Kt210SubModeSelectPopup(Context context) {
        super(context);
        modeController = new KT210Controller();
        setContentView(R.layout.kt210_module_popup_sub_mode_select);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        // The result is checked for null here and in refreshModeUi, so without a binding no
        // listeners are attached and the UI is never updated.
        binding = DataBindingUtil.bind(contentView);
        setPopupGravity(Gravity.BOTTOM);
        if (binding != null) {
            binding.closeView.setOnClickListener(this::onCloseClick);
            binding.manualModeView.setOnClickListener(this::onManualClick);
            binding.maxModeView.setOnClickListener(this::onMaxClick);
            binding.ecoModeView.setOnClickListener(this::onEcoClick);
            binding.sleepModeView.setOnClickListener(this::onSleepClick);
        }
    }

    /**
     * 赋值当前所选的模式值
     *
     * @param deviceMode 目标设备所选的模式值
     */
    public void setMode(int deviceMode) {
        // Does not call modeController, so showing the device's state never sends a command back.
        selectedMode = deviceMode;
        refreshModeUi();
    }

    private void refreshModeUi() {
        if (binding != null) {
            // Each mode drives both its row view and its separate select indicator, and both
            // groups must use the same value mapping.
            if (selectedMode == 3) {
                binding.modeTipsView.setText(StringUtils.getString(R.string.device_kt_mode_manual_tips));
            } else if (selectedMode == 2) {
                binding.modeTipsView.setText(StringUtils.getString(R.string.device_kt_mode_eco_tips));
            } else if (selectedMode == 0) {
                binding.modeTipsView.setText(StringUtils.getString(R.string.device_kt_mode_max_tips));
            } else if (selectedMode == 1) {
                binding.modeTipsView.setText(StringUtils.getString(R.string.device_kt_mode_sleep_tips));
            }
            binding.manualModeView.setSelected(selectedMode == 3);
            binding.ecoModeView.setSelected(selectedMode == 2);
            binding.maxModeView.setSelected(selectedMode == 0);
            binding.sleepModeView.setSelected(selectedMode == 1);
            binding.manualModeSelectView.setSelected(selectedMode == 3);
            binding.ecoModeSelectView.setSelected(selectedMode == 2);
            binding.maxModeSelectView.setSelected(selectedMode == 0);
            binding.sleepModeSelectView.setSelected(selectedMode == 1);
        }
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.TO_BOTTOM)
                .toDismiss()
                ;
    }

    @Override
    public Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.FROM_BOTTOM)
                .toShow()
                ;
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onManualClick(View v) {
        // The inequality check stops repeated taps from resending the same mode. The UI is redrawn
        // before the command is sent.
        if (selectedMode != 3) {
            selectedMode = 3;
            refreshModeUi();
            modeController.setMode(3);
        }
    }

    private void onEcoClick(View v) {
        if (selectedMode != 2) {
            selectedMode = 2;
            refreshModeUi();
            modeController.setMode(2);
        }
    }

    private void onMaxClick(View v) {
        if (selectedMode != 0) {
            selectedMode = 0;
            refreshModeUi();
            modeController.setMode(0);
        }
    }

    public final void onSleepClick(View v) {
        if (selectedMode != 1) {
            selectedMode = 1;
            refreshModeUi();
            modeController.setMode(1);
        }
    }
}
