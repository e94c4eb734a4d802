/*
 * Whether a system can take a new timed task: a DC303 (the gated model) only when its firmware
 * says so in its report; the other models always.
 */
package com.galrador.jtmodule.s1.util

import dccache.DcDataCenter
import device.DeviceModelChecker

object TaskSupportHelper {
    fun isTaskSupported(productType: Int?): Boolean =
        !DeviceModelChecker.isGatedModel(productType ?: 0) || DcDataCenter.getDeviceData().report.timerTask
}
