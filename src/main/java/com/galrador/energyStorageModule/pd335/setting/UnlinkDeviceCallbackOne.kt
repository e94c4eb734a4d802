/*
 * Calls PD335SettingActivity.disconnectBle when invoked as a no-argument callback.
 */
package com.galrador.energyStorageModule.pd335.setting

internal class UnlinkDeviceCallbackOne(private val activity: PD335SettingActivity) : Function0<Unit> {
    override fun invoke() {
        activity.disconnectBle()
    }
}
