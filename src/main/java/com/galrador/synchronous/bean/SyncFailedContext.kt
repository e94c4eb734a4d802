/*
 * One failed step of a Wi-Fi setup over the device's hotspot: which call failed, the phone's Wi-Fi
 * name and address at that moment, the code and the message. The sync screens collect them and
 * send the list, as JSON, with the failure report.
 */
package com.galrador.synchronous.bean

data class SyncFailedContext @JvmOverloads constructor(
    val method: String,
    val ssid: String?,
    val ip: String?,
    val code: Int,
    val msg: String? = null,
)
