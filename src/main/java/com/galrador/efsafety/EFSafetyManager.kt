/*
 * Holds what the battery information pages share while they are open: the battery model with the
 * production-date configuration fetched from the cloud. EFBatteryInfoActivity releases it when it
 * closes, so the next opening fetches it afresh.
 */
package com.galrador.efsafety

object EFSafetyManager {
    private var model: BatteryModel? = null

    @JvmStatic
    val batteryModel: BatteryModel
        get() = model ?: BatteryModel().also { model = it }

    @JvmStatic
    fun release() {
        model = null
    }
}
