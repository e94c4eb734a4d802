/*
 * Device features the shared screens ask about by a device's serial number: a DC303's timed tasks
 * run in the system's own time, so they ignore the phone's time zone.
 */
package com.galrador.common.utils

import dccache.DcDataCenter

object DeviceFeatureHelper {
    @JvmStatic
    fun ignoresTimeZone(sn: String): Boolean = sn.isNotEmpty() && DcDataCenter.getCurrentSn() == sn
}
