/*
 * The PD335's operate-mode screen, opened from its settings (row or jump URL) with the device, its
 * time zone and the current mode, charge limits and backup SOC. Its view model
 * (PD335OperateModeViewModel) is bound to the device; the screen's own views are not in this tree.
 */
package com.galrador.energyStorageModule.pd335.setting

import android.content.Context
import android.content.Intent
import androidx.viewbinding.ViewBinding
import com.galrador.base.BaseLifeActivity
import com.galrador.common.bean.device.DeviceListItemBean

class PD335OperationModeSetActivity : BaseLifeActivity<ViewBinding, PD335OperateModeViewModel>() {

    override fun initIntent() {
        intent.getParcelableExtra<DeviceListItemBean>(EXTRA_DATA)?.let { mViewModel.bindDevice(it) } ?: finish()
    }

    companion object {
        const val EXTRA_DATA = "data"

        @JvmStatic
        fun start(context: Context, data: DeviceListItemBean?, timezone: Int, timezoneId: String, operateMode: Int,
                  chargeDownLimit: Int, chargeUpLimit: Int, backupSoc: Int) {
            context.startActivity(Intent(context, PD335OperationModeSetActivity::class.java)
                .putExtra(EXTRA_DATA, data).putExtra("timezone", timezone).putExtra("timezoneId", timezoneId)
                .putExtra("operateMode", operateMode).putExtra("chargeDownLimit", chargeDownLimit)
                .putExtra("chargeUpLimit", chargeUpLimit).putExtra("backupSoc", backupSoc))
        }
    }
}
