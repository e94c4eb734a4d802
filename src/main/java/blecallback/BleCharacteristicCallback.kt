/*
 * Receives every value a device notifies on one characteristic.
 */
package blecallback

import android.bluetooth.BluetoothDevice

fun interface BleCharacteristicCallback {
    fun onCharacteristicChanged(device: BluetoothDevice, value: ByteArray)
}
