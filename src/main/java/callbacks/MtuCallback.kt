/*
 * Result of an MTU request: the MTU the link now uses, or the failure.
 */
package callbacks

import android.bluetooth.BluetoothDevice

interface MtuCallback {
    fun onMtuChanged(device: BluetoothDevice, mtu: Int)

    fun onFailed(device: BluetoothDevice?, status: Int, msg: String)
}
