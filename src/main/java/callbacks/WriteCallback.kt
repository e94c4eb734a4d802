/*
 * Result of writing bytes to a device's write characteristic.
 */
package callbacks

import android.bluetooth.BluetoothDevice

interface WriteCallback {
    fun onSuccess(device: BluetoothDevice)

    fun onFailed(device: BluetoothDevice?, status: Int, msg: String)
}
