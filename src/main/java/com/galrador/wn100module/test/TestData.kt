/*
 * One device the BLE test bench found while scanning: the device and its signal strength. Two
 * entries are the same device when their addresses match, so a device seen again is not listed
 * twice.
 */
package com.galrador.wn100module.test

import android.bluetooth.BluetoothDevice

class TestData {
    lateinit var device: BluetoothDevice
    var rssi = 0

    override fun equals(other: Any?): Boolean = other is TestData && other.device.address == device.address

    override fun hashCode(): Int = device.address.hashCode()
}
