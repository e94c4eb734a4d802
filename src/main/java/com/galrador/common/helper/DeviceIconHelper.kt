/*
 * The icon of a device in the common lists, from its serial number, product type and model (the
 * device icons of device.DeviceIconUtils).
 */
package com.galrador.common.helper

import device.DeviceIconUtils

object DeviceIconHelper {
    @JvmStatic
    fun getDeviceIconRes(sn: String?, productType: Int, model: Int): Int =
        DeviceIconUtils.getIconRes(productType, model, sn)
}
