/*
 * The wired (Ethernet) settings the user gives a device: the mode (0 = DHCP, 1 = static) and, for
 * a static address, the address, mask, gateway and DNS servers.
 */
package com.galrador.common.bean.pro

import java.io.Serializable

data class NetworkConfig(
    val netMode: Int = 0,
    val ip: String = "",
    val netMask: String = "",
    val gateway: String = "",
    val dns1: String = "",
    val dns2: String = "",
) : Serializable
