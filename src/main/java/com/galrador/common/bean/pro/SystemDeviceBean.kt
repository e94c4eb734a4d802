/*
 * A device as a system's screens follow it: what the BLE core needs to reach it.
 */
package com.galrador.common.bean.pro

import com.galrador.corebiz.bluetooth.bean.BleDeviceItemBean

data class SystemDeviceBean(
    val bleDeviceItemBean: BleDeviceItemBean,
)
