/*
 * Whether the open DC303 system's firmware takes automation (timed tasks), as its report says.
 */
package com.galrador.jtmodule.dc.util

import dccache.DcDataCenter

object DcAutomationSupport {
    fun isSupported(): Boolean = DcDataCenter.getDeviceData().report.timerTask
}
