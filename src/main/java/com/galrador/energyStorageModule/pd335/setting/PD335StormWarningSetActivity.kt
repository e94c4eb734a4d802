/*
 * Shows the storm-warning switch for one device and sends changes through PD335SettingViewModel
 * and StormWarningHelper. The launching intent supplies the device, the initial switch state and
 * inStormTime. These extras are read in initParams, then used when binding the view model and
 * setting up the views. Turning the warning on depends on the device's automatic time-zone
 * setting. When that blocks it, a dialog offers to open the time-zone settings instead.
 */
package com.galrador.energyStorageModule.pd335.setting

import android.content.Context
import android.content.Intent
import android.view.View
import com.galrador.base.BaseLifeActivity
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.dialog.CommonDialog
import com.galrador.energyStorageModule.R
import com.galrador.energyStorageModule.databinding.Mr330ModulePd335StormWarningSettingBinding
import com.gyf.immersionbar.ImmersionBar
import navigation.DeviceNavigator
import stormwarning.StormWarningHelper

class PD335StormWarningSetActivity :
    BaseLifeActivity<Mr330ModulePd335StormWarningSettingBinding, PD335SettingViewModel>() {
    private var deviceItem: DeviceListItemBean? = null
    private var isStormEnable: Boolean = false
    private var stormDialog: CommonDialog? = null
    /**
     * Read from the launching intent, defaulting to 0.
     */
    var inStormTime: Long = 0

    private fun onBackClick(view: View?) {
        finish()
    }

    /**
     * When the switch reads checked, it is first reset to off. It is turned back on and storm mode
     * enabled only when getTimezoneSetAuto() returns 0. Any other value leaves it off and asks the
     * user to open the time-zone settings. An unchecked switch turns storm mode off at once.
     */
    private fun onSwitchClick(view: View?) {
        if (binding.switchStormWarning.isChecked) {
            binding.switchStormWarning.isChecked = false
            if (viewModel.getTimezoneSetAuto() == 0) {
                binding.switchStormWarning.isChecked = true
                viewModel.setStormMode(true)
                StormWarningHelper.onStormSwitchChanged(true)
            } else {
                showTimeZoneDialog()
            }
        } else {
            viewModel.setStormMode(false)
            StormWarningHelper.onStormSwitchChanged(false)
        }
    }

    private fun onPopupClick(view: View) {
        showStormWarningDialog()
    }

    fun showTimeZoneDialog() {
        // The dialog is built once and reused on later taps. It can only be closed by its buttons.
        if (stormDialog == null) {
            stormDialog = CommonDialog.Builder(this)
                .setContentRes(R.string.device_setting_storm_warning_dialog_content_time_zone)
                .setPositiveButton(R.string.button_set, this::onStormTimeConfirm)
                .setNegativeButton(R.string.button_cancel) { dialog: CommonDialog -> dialog.dismiss() }.setCancelable(false)
                .setCanceledOnTouchOutside(false).create()
        }
        // The show is skipped while the dialog is already visible, so repeated taps never stack
        // it.
        if (stormDialog != null && !stormDialog!!.isShowing && stormDialog != null) {
            stormDialog!!.show()
        }
    }

    private fun onStormTimeConfirm(commonDialog: CommonDialog) {
        // The auto flag is passed as true only for value 1. The last argument is false only when
        // isShareDevice is 0, so a null device item passes true.
        DeviceNavigator.startTimeZoneSetting(
            deviceItem,
            viewModel.getTimezone(),
            viewModel.getTimezoneId(),
            viewModel.getTimezoneSetAuto() == 1,
            if (deviceItem?.isShareDevice == 0) false else true
        )
        commonDialog.dismiss()
    }

    fun showStormWarningDialog() {
        CommonDialog.Builder(this)
            .setTitle(getString(R.string.switch_settings_storm_Warning_popup_title))
            .setContent(getString(R.string.device_setting_storm_warning_pop_up_description))
            .setPositiveButton(R.string.common_ok) { dialog: CommonDialog -> dialog.dismiss() }.create().show()
    }

    override fun createBinding(): Mr330ModulePd335StormWarningSettingBinding {
        return Mr330ModulePd335StormWarningSettingBinding.inflate(layoutInflater)
    }

    override fun initData() {
        super.initData()
        // Without a "data" extra, the view model is never bound to a device.
        if (deviceItem != null) {
            viewModel.bindDevice(deviceItem!!)
        }
    }

    override fun initParams() {
        super.initParams()
        this.deviceItem = intent.getParcelableExtra("data")
        this.inStormTime = intent.getLongExtra("inStormTime", 0L)
        // A missing extra keeps the field's default of false.
        this.isStormEnable = intent.getBooleanExtra("isStormEnable", isStormEnable)
    }

    override fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(false).init()
        binding.titleBar.builder().setTitle(getString(R.string.switch_settings_storm_Warning_popup_title))
            .setOnBackClickListener { view: View -> this.onBackClick(view) }
        // The initial state comes from the intent extra, not from a device read.
        binding.switchStormWarning.isChecked = isStormEnable
        binding.switchStormWarning.setOnClickListener { view: View -> this.onSwitchClick(view) }
        binding.ivStormWarningTip.setOnClickListener { view: View -> this.onPopupClick(view) }
    }

    companion object {

        const val EXTRA_DATA: String = "data"
        const val EXTRA_IN_STORM_TIME: String = "inStormTime"
        const val EXTRA_IS_STORM_ENABLE: String = "isStormEnable"

        /**
         * The extra keys written here match those read in initParams. Callers may omit
         * inStormTime, which then stays 0.
         */
        @JvmStatic
        fun start(context: Context, data: DeviceListItemBean?, inStormTime: Long = 0L, isStormEnable: Boolean) {
            val intent = Intent(context, PD335StormWarningSetActivity::class.java)
            intent.putExtra("data", data)
            intent.putExtra("inStormTime", inStormTime)
            intent.putExtra("isStormEnable", isStormEnable)
            context.startActivity(intent)
        }
    }
}
