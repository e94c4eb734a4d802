/*
 * Whether a Wi-Fi address is one a device's own hotspot hands out (192.168.4.x).
 */
package com.galrador.common.utils

object DeviceIpChecker {
    private const val HOTSPOT_RANGE = "192.168.4."

    fun isDeviceIp(ip: String?): Boolean = ip != null && ip.startsWith(HOTSPOT_RANGE)
}
