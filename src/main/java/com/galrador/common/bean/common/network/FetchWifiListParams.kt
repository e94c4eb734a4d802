/*
 * What fetching a device's Wi-Fi scan over BLE needs: the device's product type, BLE address and
 * BLE model, whether the device is reached through another one, and the command's retries and
 * timeout.
 */
package com.galrador.common.bean.common.network

data class FetchWifiListParams(
    val productType: Int,
    val bleAddress: String?,
    val bleModel: Int,
    val isSubDevice: Boolean,
    val retryCount: Int,
    val timeout: Long,
)
