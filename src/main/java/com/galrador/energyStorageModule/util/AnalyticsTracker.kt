/*
 * Reports what the user does on the storage devices' screens (taps, switches, chosen modes) to the
 * app's event tracking, each event under the storage module's page.
 */
package com.galrador.energyStorageModule.util

import com.galrador.common.tracking.TrackingManager

object AnalyticsTracker {
    private const val PAGE = "energy_storage_setting"

    @JvmField
    val instance: AnalyticsTracker = this

    fun track(event: String) = TrackingManager.getInstance().trackClick(event, PAGE)

    @JvmStatic
    fun trackClick(event: String) = track(event)

    @JvmStatic
    fun trackButtonClick(event: String) = track(event)

    @JvmStatic
    fun trackEvent(event: String) = track(event)

    @JvmStatic
    fun trackSettingSwitch(event: String) = track(event)

    @JvmStatic
    fun trackBatteryMode(mode: String) = TrackingManager.getInstance().onEvent("battery_mode", mode)
}
