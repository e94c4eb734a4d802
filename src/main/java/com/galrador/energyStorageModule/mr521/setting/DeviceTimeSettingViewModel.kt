/*
 * Backs the MR521's auto-timeout screen: the system, screen, AC, DC and Bluetooth timeouts. Each
 * getter reads its cache key with the device's reported display property as the fallback; each
 * setter sends the value through SettingsTracker and then caches it under that key, so the screen
 * shows the choice before the device's next report. The system, AC, DC and Bluetooth timeouts are
 * in minutes, the screen's in seconds; 0 is never. The tip tells that the device's own standby
 * comes first when the system timeout is shorter than an output's.
 */
package com.galrador.energyStorageModule.mr521.setting

import android.app.Application
import com.galrador.base.BaseLifeViewModel
import com.galrador.common.bean.device.common.ListItemBean
import com.galrador.common.utils.CacheSettingUtils
import com.galrador.energyStorageModule.R
import device.AppState
import device.SettingsTracker

class DeviceTimeSettingViewModel(application: Application) : BaseLifeViewModel(application) {

    companion object {
        const val KEY_SYSTEM = "dev_standby_time"
        const val KEY_SCREEN = "screen_off_time"
        const val KEY_AC = "ac_standby_time"
        const val KEY_DC = "dc_standby_time"
        const val KEY_BLUETOOTH = "ble_standby_time"

        private val TIMEOUT_MINUTES = listOf(0, 30, 60, 120, 360, 720, 1440)
        private val SCREEN_SECONDS = listOf(0, 10, 30, 60, 300, 1800)
        private val BLUETOOTH_MINUTES = listOf(0, 5, 15, 30, 60)
    }

    private val app = application

    fun getSystemTimeout(): Int = CacheSettingUtils.getValueOrDefault(KEY_SYSTEM, AppState.getDisplayProperty().devStandbyTime)

    fun getScreenTimeout(): Int = CacheSettingUtils.getValueOrDefault(KEY_SCREEN, AppState.getDisplayProperty().screenOffTime)

    fun getAcTimeout(): Int = CacheSettingUtils.getValueOrDefault(KEY_AC, AppState.getDisplayProperty().acStandbyTime)

    fun getDcTimeout(): Int = CacheSettingUtils.getValueOrDefault(KEY_DC, AppState.getDisplayProperty().dcStandbyTime)

    fun getBluetoothTimeout(): Int = CacheSettingUtils.getValueOrDefault(KEY_BLUETOOTH, AppState.getDisplayProperty().bleStandbyTime)

    fun setSystemTimeout(value: String) = write(KEY_SYSTEM, value) { SettingsTracker.setSystemTimeout(it) }

    fun setScreenTimeout(value: String) = write(KEY_SCREEN, value) { SettingsTracker.setScreenTimeout(it) }

    fun setAcTimeout(value: String) = write(KEY_AC, value) { SettingsTracker.setAcTimeout(it) }

    fun setDcTimeout(value: String) = write(KEY_DC, value) { SettingsTracker.setDcTimeout(it) }

    fun setBluetoothTimeout(value: String) = write(KEY_BLUETOOTH, value) { SettingsTracker.setBluetoothTimeout(it) }

    private fun write(key: String, value: String, send: (Int) -> Unit) {
        val number = value.toIntOrNull() ?: return
        send(number)
        CacheSettingUtils.putValue(key, number)
    }

    fun getTimeoutOptions(): List<ListItemBean> = TIMEOUT_MINUTES.map { ListItemBean(formatTimeout(it), it.toString(), false) }

    fun getScreenTimeoutOptions(): List<ListItemBean> = SCREEN_SECONDS.map { ListItemBean(formatScreenTimeout(it), it.toString(), false) }

    fun getBluetoothTimeoutOptions(): List<ListItemBean> = BLUETOOTH_MINUTES.map { ListItemBean(formatTimeout(it), it.toString(), false) }

    /** Minutes as the screen shows them: "Never", "30 min", "2 h". */
    fun formatTimeout(minutes: Int): String = when {
        minutes <= 0 -> app.getString(R.string.device_setting_timeout_never)
        minutes % 60 == 0 -> app.getString(R.string.device_setting_timeout_hours, minutes / 60)
        else -> app.getString(R.string.device_setting_timeout_minutes, minutes)
    }

    /** Seconds as the screen shows them: "Never", "30 s", "5 min". */
    fun formatScreenTimeout(seconds: Int): String = when {
        seconds <= 0 -> app.getString(R.string.device_setting_timeout_never)
        seconds % 60 == 0 -> formatTimeout(seconds / 60)
        else -> app.getString(R.string.device_setting_timeout_seconds, seconds)
    }

    fun getBluetoothTimeoutText(): String = formatTimeout(getBluetoothTimeout())

    /** The tip while the system timeout is set and shorter than the AC or DC output's; else null. */
    fun getTipContent(): String? {
        val system = getSystemTimeout()
        if (system <= 0) return null
        val outputs = listOf(getAcTimeout(), getDcTimeout())
        return if (outputs.any { it == 0 || it > system }) app.getString(R.string.device_setting_timeout_system_first) else null
    }
}
