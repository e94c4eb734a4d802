/*
 * The guide to reset a device before adding it again: its layout (ActivityBleResetDeviceGuideBinding)
 * bound to its view model (BleResetDeviceGuideViewModel). Ticking "I have reset the device" sets the
 * view model's resetState, which enables Next; Next joins the device's hotspot to confirm its SN
 * (WifiConnectActivity.startWithSn, which closes this guide once the SN it reads matches). The SN
 * comes with the Intent (the extras startWithSn takes: sn, isForceUpgrade, deviceListItemBean) or
 * from scanning the device's label; "Contact support" opens the customer-service chat.
 */
package com.galrador.synchronous.ui.activity

import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.galrador.base.BaseLifeActivity
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.bean.device.common.add.AddDeviceBean
import com.galrador.common.ui.activity.ScanCaptureActivity
import com.galrador.synchronous.databinding.ActivityBleResetDeviceGuideBinding
import com.galrador.synchronous.ui.viewmodel.BleResetDeviceGuideViewModel
import navigation.DeviceNavigator

class ResetDeviceGuideActivity : BaseLifeActivity<ActivityBleResetDeviceGuideBinding, BleResetDeviceGuideViewModel>() {
    private var sn: String? = null
    private var isForceUpgrade = false
    private var deviceItem: DeviceListItemBean? = null

    override fun createViewBinding(): ActivityBleResetDeviceGuideBinding = ActivityBleResetDeviceGuideBinding.inflate(layoutInflater)

    override fun initView() {
        binding.ivBack.setOnClickListener { finish() }
        binding.cbReset.setOnCheckedChangeListener { _, checked -> viewModel.resetState.value = checked }
        binding.tvResetCheck.setOnClickListener { binding.cbReset.toggle() }
        binding.btnNext.setOnClickListener {
            WifiConnectActivity.startWithSn(this, sn, isForceUpgrade, deviceItem?.let { AddDeviceBean(it.productType, it.model) })
        }
        binding.llScanSn.setOnClickListener {
            ARouter.getInstance().build("/common/ScanCaptureActivity")
                .withInt(ScanCaptureActivity.EXTRA_UI_TYPE, ScanCaptureActivity.UI_TYPE_SN).navigation(this, REQUEST_SCAN_SN)
        }
        binding.clContactSupport.setOnClickListener {
            DeviceNavigator.openCustomerService(sn ?: "", deviceItem?.productType?.toString() ?: "")
        }
    }

    override fun initData() {
        sn = intent.getStringExtra("sn")
        isForceUpgrade = intent.getBooleanExtra("isForceUpgrade", false)
        deviceItem = intent.getParcelableExtra("deviceListItemBean")
        viewModel.resetState.observe(this) { binding.btnNext.isEnabled = it == true }
        viewModel.resetState.value = binding.cbReset.isChecked
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SCAN_SN && resultCode == RESULT_OK) {
            data?.getStringExtra(ScanCaptureActivity.EXTRA_SCAN_RESULT)?.let { sn = it }
        }
    }

    companion object {
        private const val REQUEST_SCAN_SN = 1
    }
}
