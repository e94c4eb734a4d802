/*
 * When the app last sent a WN device a timed-task change: for a short while after (MIN_INTERVAL_MS)
 * the task list is not rebuilt from the device's reports, which may not hold the change yet. The
 * time is the main Handler's clock (uptime), on which the list schedules its retry.
 */
package com.galrador.wn100module.setting.automation

import android.os.SystemClock

object DeviceSessionManager {
    const val MIN_INTERVAL_MS = 3000L

    @Volatile
    private var lastCommandTime: Long? = null

    /** A change was just sent. */
    fun markCommand() {
        lastCommandTime = SystemClock.uptimeMillis()
    }

    fun isWithinMinInterval(): Boolean =
        lastCommandTime?.let { SystemClock.uptimeMillis() - it < MIN_INTERVAL_MS } ?: false

    fun reset() {
        lastCommandTime = null
    }
}
