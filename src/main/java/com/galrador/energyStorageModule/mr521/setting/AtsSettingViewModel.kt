/*
 * Reads and writes the ATS mode. getMode prefers the cached "ats_mode" and falls back to the
 * device's atsAcOutSet. setMode sends the mode through SettingsTracker and caches it, so the next
 * getMode returns it before any device update arrives.
 */
package com.galrador.energyStorageModule.mr521.setting

import android.app.Application
import com.galrador.base.BaseLifeViewModel
import com.galrador.common.utils.CacheSettingUtils
import device.AppState
import device.SettingsTracker

class AtsSettingViewModel(application: Application) : BaseLifeViewModel(application) {

    companion object {
        const val MODE_OFF = 0
        const val MODE_SWITCH_1 = 1
        const val MODE_SWITCH_2 = 2
    }

    fun getMode(): Int {
        return CacheSettingUtils.getValueOrDefault("ats_mode", AppState.getDeviceData().atsAcOutSet)
    }

    fun setMode(mode: Int) {
       SettingsTracker.setAtsMode(mode)
        CacheSettingUtils.putValue("ats_mode",mode)
    }
}
