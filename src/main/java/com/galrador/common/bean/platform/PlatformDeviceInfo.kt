/*
 * What names a device's picture: its serial number, product type and model.
 */
package com.galrador.common.bean.platform

data class PlatformDeviceInfo(val sn: String?, val productType: Int, val model: Int)
