/*
 * Records that the user opened the battery safety page from an S1 settings screen (a tracked event).
 */
package com.galrador.jtmodule.s1.util

import com.galrador.common.tracking.TrackingManager

object SafetyLogUtil {
    fun onEnterBatterySafety() = TrackingManager.getInstance().trackEvent("jt303_battery_safety")
}
