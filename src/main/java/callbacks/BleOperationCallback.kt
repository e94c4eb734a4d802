/*
 * Result of a one-off operation on a connection (disconnect, connection priority).
 */
package callbacks

import android.bluetooth.BluetoothDevice

interface BleOperationCallback {
    fun onSuccess(device: BluetoothDevice)

    fun onFailed(device: BluetoothDevice?, status: Int, msg: String)
}
