/*
 * The guide to reset a device before adding it again: its layout (ActivityBleResetDeviceGuideBinding)
 * bound to its view model (BleResetDeviceGuideViewModel).
 */
package com.galrador.synchronous.ui.activity

import com.galrador.base.BaseLifeActivity
import com.galrador.synchronous.databinding.ActivityBleResetDeviceGuideBinding
import com.galrador.synchronous.ui.viewmodel.BleResetDeviceGuideViewModel

class ResetDeviceGuideActivity : BaseLifeActivity<ActivityBleResetDeviceGuideBinding, BleResetDeviceGuideViewModel>() {
    override fun createViewBinding(): ActivityBleResetDeviceGuideBinding = ActivityBleResetDeviceGuideBinding.inflate(layoutInflater)
}
