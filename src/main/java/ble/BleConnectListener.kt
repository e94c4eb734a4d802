/*
 * A screen's listener of the BLE links' state, added with EFBleManager.addConnectListener: a
 * device that is ready calls onConnected, a device that drops calls onDisconnected.
 */
package ble

import android.bluetooth.BluetoothDevice
import listeners.BleDeviceCallback

abstract class BleConnectListener : BleDeviceCallback {
    abstract fun onConnected()

    abstract fun onDisconnected()

    override fun onDeviceReady(device: BluetoothDevice) = onConnected()

    override fun onDeviceDisconnected(device: BluetoothDevice, reason: Int) = onDisconnected()
}
