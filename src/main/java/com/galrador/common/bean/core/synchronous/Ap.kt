/*
 * One access point of a device's scan as the cloud's mesh look-up takes it (bssid, ssid, signal
 * and channel), and the mesh access point the cloud answers with (its mac, signal strength and
 * channel).
 */
package com.galrador.common.bean.core.synchronous

data class Ap(
    val bssid: String? = null,
    val ssid: String? = null,
    val rssi: Int = 0,
    val routerChannel: Int = 0,
    val mac: String? = null,
    val signalStrength: Int = 0,
)
