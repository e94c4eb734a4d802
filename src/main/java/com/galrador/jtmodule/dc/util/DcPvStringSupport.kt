/*
 * Whether the open DC303 system can be asked for its PV string configuration: once it has reported
 * its state (firmware that reports answers the PV string check).
 */
package com.galrador.jtmodule.dc.util

import dccache.DcDataCenter

object DcPvStringSupport {
    fun isSupported(): Boolean = DcDataCenter.getDeviceData().hasReport
}
