/*
 * The cloud's answer to activating a 4G SIM: its activation status code (2507 and 5014 mean the
 * SIM is active).
 */
package com.galrador.synchronous.bean

data class WirelessActivateStatus(
    val activateStatus: Int = 0,
)
