/*
 * Whether a system supports a feature, by the bit of its reported feature mask (S1 report's
 * feature field): feature 4 is the storm-protection switch.
 */
package com.galrador.jtmodule.s1.util

import device.DeviceManager

object DeviceFeatureChecker {
    fun isSupported(sn: String, feature: Int): Boolean =
        DeviceManager.getDevice(sn).report.featureMask and (1 shl feature) != 0
}
