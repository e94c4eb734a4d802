/*
 * The byte pipe to one connected device that the protocol layer talks through: send writes to the
 * device's write characteristic, and the receiver gets every value the device notifies.
 */
package api

import android.bluetooth.BluetoothDevice
import callbacks.WriteCallback

interface ControlSession {
    val device: BluetoothDevice

    fun send(data: ByteArray, callback: WriteCallback?)

    fun setReceiver(receiver: ((ByteArray) -> Unit)?)

    fun getMtu(): Int
}
