/*
 * Shows the ATS setting as two switches that cannot both be on. Together they encode MODE_OFF,
 * MODE_SWITCH_1 or MODE_SWITCH_2. On start the switches are set from the ViewModel's stored mode.
 * Each click enforces the exclusion first and then saves the mode derived from both switches, so
 * the saved mode always matches what the screen shows.
 */
package com.galrador.energyStorageModule.mr521.setting

import com.galrador.base.BaseLifeActivity
import com.galrador.energyStorageModule.R
import com.galrador.energyStorageModule.databinding.MrLayoutActAtsSettingBinding
import com.gyf.immersionbar.ImmersionBar

class AtsSettingActivity : BaseLifeActivity<MrLayoutActAtsSettingBinding, AtsSettingViewModel>() {

    override fun createBinding(): MrLayoutActAtsSettingBinding {
        return MrLayoutActAtsSettingBinding.inflate(layoutInflater)
    }

    override fun initView() {
        ImmersionBar.with(this).init()

        binding.titleBar.setTitle(R.string.device_settings_ats_title)
            .showBack()
            .setOnBackClickListener { finish() }

        // the two switches exclude each other
        binding.switchModeOne.setOnSwitchClickListener {
            // The switch value is read after the click has changed it. The other switch is cleared
            // only when this one turned on, so turning it off leaves both off.
            if (binding.switchModeOne.getSwitchValue()) {
                binding.switchModeTwo.setSwitchValue(false)
            }
            // Saving runs after the exclusion step. Both switches are then in their final state,
            // and at most one of them is on.
            saveModeFromSwitches()
        }

        binding.switchModeTwo.setOnSwitchClickListener {
            if (binding.switchModeTwo.getSwitchValue()) {
                binding.switchModeOne.setSwitchValue(false)
            }
            saveModeFromSwitches()
        }

        // Runs after the listeners are attached, so the first screen state comes from the stored
        // mode.
        applyModeToSwitches()
    }

    /**
     * Switch one is checked first. Both off gives MODE_OFF, for example.
     */
    fun saveModeFromSwitches() {
        when {
            binding.switchModeOne.getSwitchValue() -> viewModel.setMode(AtsSettingViewModel.MODE_SWITCH_1)
            binding.switchModeTwo.getSwitchValue() -> viewModel.setMode(AtsSettingViewModel.MODE_SWITCH_2)
            else -> viewModel.setMode(AtsSettingViewModel.MODE_OFF)
        }
    }

    /**
     * Only modes 0, 1 and 2 have a branch. Any other stored value leaves the switches as they
     * were.
     */
    private fun applyModeToSwitches() {
        when (viewModel.getMode()) {
            AtsSettingViewModel.MODE_SWITCH_1 -> {
                binding.switchModeOne.setSwitchValue(true)
                binding.switchModeTwo.setSwitchValue(false)
            }
            AtsSettingViewModel.MODE_SWITCH_2 -> {
                binding.switchModeOne.setSwitchValue(false)
                binding.switchModeTwo.setSwitchValue(true)
            }
            AtsSettingViewModel.MODE_OFF -> {
                binding.switchModeOne.setSwitchValue(false)
                binding.switchModeTwo.setSwitchValue(false)
            }
        }
    }
}
