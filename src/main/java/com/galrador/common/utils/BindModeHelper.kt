/*
 * Tells which bind request a device takes: devices set up through the new network configuration
 * (bind type 2) bind through the new server's endpoint; the others through the BLE-auth endpoint
 * or the legacy encrypted bind.
 */
package com.galrador.common.utils

import com.galrador.common.bean.device.DeviceListItemBean

object BindModeHelper {
    const val BIND_TYPE_NEW_SERVER = 2

    fun isNewServerBind(item: DeviceListItemBean?): Boolean = item?.bindType == BIND_TYPE_NEW_SERVER
}
