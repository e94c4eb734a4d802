/*
 * The cloud's answer about a 4G SIM looked up by its ICCID: the id of the SIM's endpoint and its
 * status ("Active", "Inactive", ...).
 */
package com.galrador.synchronous.bean

data class WirelessSimStatus(
    val endPointId: Long = 0,
    val simStatus: String? = null,
)
