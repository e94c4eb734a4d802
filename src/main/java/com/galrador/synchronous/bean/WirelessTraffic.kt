/*
 * The cloud's answer about a 4G SIM's data this month: its monthly quota and what has been used
 * (both in MB).
 */
package com.galrador.synchronous.bean

data class WirelessTraffic(
    val quotaPerMonth: Double = 0.0,
    val dataTotalUsage: DataTotalUsage = DataTotalUsage(),
) {
    data class DataTotalUsage(val totalVolume: Double = 0.0)
}
