/*
 * Shows a device's electricity settings screen with one general row and two typed rows, each
 * opening a further screen through ElectricJumpUtils. The device arrives as a Parcelable under
 * "data". readDeviceFromIntent makes it the current device and keeps its serial number. Each
 * onResume then asks EleSettingProviderImp for the three summary texts and writes them into the
 * rows.
 */
package com.galrador.cp307module.ui.setting

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.cp307module.R
import com.galrador.cp307module.databinding.CpDeviceElectricSettingBinding
import com.galrador.cp307module.ui.base.CPBaseActivity
import com.galrador.electric.repositories.EleSettingProviderImp
import com.galrador.electric.utils.ElectricJumpUtils

class CPElectricitySetActivity : CPBaseActivity<CpDeviceElectricSettingBinding, CPElectricitySetViewModel>() {
    companion object Launcher {
        /**
         * The "data" key must match the one readDeviceFromIntent reads back.
         */
        fun start(context: Context, deviceData: DeviceListItemBean?) {
            val intent = Intent(context, CPElectricitySetActivity::class.java)
            intent.putExtra("data", deviceData)
            // Android needs a new-task flag to start an activity from a non-Activity context such
            // as the application context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private var deviceSn: String? = null
    private val eleSettingProvider: EleSettingProviderImp by lazy { EleSettingProviderImp() }

    private fun bindClickListeners() {
        // The typed rows open only when a current device is set. The general row always opens,
        // passing deviceSn as it is, null included.
        binding.typeOneLayout.setOnClickListener {
            if (getCurDevice() != null) {
                ElectricJumpUtils.jumpToTypeSetting(deviceSn, type = 1)
            }
        }
        binding.typeTwoLayout.setOnClickListener {
            if (getCurDevice() != null) {
                ElectricJumpUtils.jumpToTypeSetting(deviceSn, type = 2)
            }
        }
        binding.settingLayout.setOnClickListener {
            ElectricJumpUtils.jumpToElectricSetting(deviceSn)
        }
    }

    override fun loadDefault() { }

    override fun onResume() {
        super.onResume()
        // Refetched on every resume so values changed on the screens opened from here show on
        // return. Without a serial number nothing is fetched and the rows keep their previous
        // text.
        val sn = deviceSn ?: return
        eleSettingProvider.let { p ->
            p.fetchSettingText(mViewModel, sn) { binding.settingValue.text = it }
            p.fetchTypeSettingText(mViewModel, sn, 1) { binding.typeOneValue.text = it }
            p.fetchTypeSettingText(mViewModel, sn, 2) { binding.typeTwoValue.text = it }
        }
    }
    override fun onCreateHook() { super.onCreateHook() }
    /**
     * Runs before deviceSn is used: it sets the current device from the intent, then copies its
     * sn.
     */
    override fun readDeviceFromIntent() { super.readDeviceFromIntent(); setCurDevice(intent.getParcelableExtra("data")); deviceSn = getCurDevice()?.sn }

    override fun initView() {
        super.initView()
        binding.titleBar.builder().setTitle(getString(R.string.electricity_set_title)).setOnBackClickListener { finish() }
        bindClickListeners()
    }

    override fun createBinding(): CpDeviceElectricSettingBinding = CpDeviceElectricSettingBinding.inflate(layoutInflater)
}
