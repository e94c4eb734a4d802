/*
 * A result about one device: code 0 for success (value then holds the result, e.g. the RSSI or
 * the new connection state), any other code for a failure.
 */
package blecallback

import android.bluetooth.BluetoothDevice

fun interface BleResultCallback {
    fun onResult(device: BluetoothDevice?, code: Int, value: Int)
}
