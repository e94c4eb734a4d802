/*
 * Holds the Wi-Fi access point status fields, with bssidToString turning the bssid byte list into
 * readable text.
 */
package com.galrador.synchronous.bean

data class ApFollowInfo(
    val bssid: List<Int>,
    val channel: Int,
    val connectTimeStamp: Int,
    val disconnectReason: Int,
    val followSwitch: Int,
    val ipAddr: Int,
    val isConnect: Int,
    val isEnable: Int,
    val isFound: Int,
    val packLostRate: Int,
    val pwd: String,
    val retryCnt: Int,
    val rssi: Int,
    val ssid: String
) {
    /**
     * Each element becomes two uppercase hex digits, joined by colons. For example, [170, 11, 255]
     * gives "AA:0B:FF", and an empty list gives "".
     */
    fun bssidToString(): String {
        val result = StringBuilder()
        for (i in bssid.indices) {
            result.append("%02X".format(bssid[i]))
            if (i < bssid.size - 1) {
                result.append(":")
            }
        }
        return result.toString()
    }
}
