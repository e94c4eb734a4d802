/*
 * Result of one connect request: the device is connected and ready, or the attempt failed with a
 * status (the base layer's negative codes or a GATT/Nordic reason) and its text.
 */
package callbacks

import android.bluetooth.BluetoothDevice

interface BleConnectCallback {
    fun onSuccess(device: BluetoothDevice)

    fun onFailed(device: BluetoothDevice?, status: Int, msg: String)
}
