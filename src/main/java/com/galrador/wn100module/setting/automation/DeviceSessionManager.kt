/*
 * When the app last sent a WN device a timed-task change: for a short while after (MIN_INTERVAL_MS)
 * the task list is not rebuilt from the device's reports, which may not hold the change yet.
 */
package com.galrador.wn100module.setting.automation

object DeviceSessionManager {
    const val MIN_INTERVAL_MS = 3000L

    @Volatile
    private var lastCommandTime = 0L

    /** A change was just sent. */
    fun markCommand() {
        lastCommandTime = System.currentTimeMillis()
    }

    fun isWithinMinInterval(): Boolean = System.currentTimeMillis() - lastCommandTime < MIN_INTERVAL_MS

    fun reset() {
        lastCommandTime = 0L
    }
}
