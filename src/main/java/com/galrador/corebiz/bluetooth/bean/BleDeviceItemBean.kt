/*
 * What the BLE core needs to know about a bound device: its serial number, its BLE MAC and how
 * its payloads are encrypted (0 = plain, 1 = keys from the serial number, 7 = session key agreed
 * on connect).
 */
package com.galrador.corebiz.bluetooth.bean

data class BleDeviceItemBean(
    var sn: String = "",
    var bleAddress: String? = null,
    var encryptType: Int = 0,
)
