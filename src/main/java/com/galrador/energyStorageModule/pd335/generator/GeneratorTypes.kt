/*
 * The smart generator's kinds and states on the smart-generator screen: which one the user chose
 * (wireless, paired with the PD335 over its own radio, or wired to its port), the wireless one's
 * link state, and the wireless generator the PD335 is paired with (its device id).
 */
package com.galrador.energyStorageModule.pd335.generator

enum class GeneratorType { WIRELESS, WIRE }

enum class GeneratorConnectStatus {
    DEFAULT, LOADING, SUCCESS, BLE_CONNECT_FAIL, BLE_AUTH_FAIL, AC_CONNECT_FAIL;

    fun isConnecting(status: GeneratorConnectStatus?) = status == LOADING

    fun isConnectSuccess(status: GeneratorConnectStatus?) = status == SUCCESS

    fun isConnectFail(status: GeneratorConnectStatus?) =
        status == BLE_CONNECT_FAIL || status == BLE_AUTH_FAIL || status == AC_CONNECT_FAIL
}

/** type 1: a wireless generator. */
data class GeneratorData(val deviceId: String = "", val type: Int = 1)
