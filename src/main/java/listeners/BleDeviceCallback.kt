/*
 * Connection-state listener for one device or for all devices: Nordic's ConnectionObserver, with
 * empty defaults so a listener overrides only the states it cares about.
 */
package listeners

import android.bluetooth.BluetoothDevice
import no.nordicsemi.android.ble.observer.ConnectionObserver

interface BleDeviceCallback : ConnectionObserver {
    override fun onDeviceConnecting(device: BluetoothDevice) {}

    override fun onDeviceConnected(device: BluetoothDevice) {}

    override fun onDeviceFailedToConnect(device: BluetoothDevice, reason: Int) {}

    override fun onDeviceReady(device: BluetoothDevice) {}

    override fun onDeviceDisconnecting(device: BluetoothDevice) {}

    override fun onDeviceDisconnected(device: BluetoothDevice, reason: Int) {}
}
