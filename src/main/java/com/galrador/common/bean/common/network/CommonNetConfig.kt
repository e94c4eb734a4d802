/*
 * A device's network settings as it reports them: the mode (0 = DHCP, 1 = static), its address,
 * mask, gateway and DNS servers, and for a 4G link the SIM's ICCID and the module's error code.
 */
package com.galrador.common.bean.common.network

data class CommonNetConfig(
    val netMode: Int = 0,
    val ip: String = "",
    val netMask: String = "",
    val gateway: String = "",
    val dns1: String = "",
    val dns2: String = "",
    val iccid: String = "",
    val errCode: Int = 0,
)
