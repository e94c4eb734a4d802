/*
 * One device the protocol manager connects: its Bluetooth device, the protocol that frames its
 * commands, its command queue and its connection state (BluetoothProfile states; ready once the
 * device-ready checks passed). connectCallback hears each change of that state; event listeners
 * hear the packets the device sends on its own.
 */
package bledevice

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import blecallback.BleResultCallback
import bletask.BleProtocol
import bletransfer.TaskTransfer
import com.galrador.corebiz.bluetooth.protocol.EcoProtocol
import com.galrador.corebiz.bluetooth.protocol.ProtocolEventListener

class BleDevice(
    val bluetoothDevice: BluetoothDevice,
    @Volatile var protocol: BleProtocol<*, *>?,
    @Volatile var taskTransfer: TaskTransfer,
) {
    val mac: String get() = bluetoothDevice.address

    @Volatile
    var state: Int = BluetoothProfile.STATE_DISCONNECTED
        internal set

    @Volatile
    var isReady: Boolean = false
        internal set

    @Volatile
    var connectCallback: BleResultCallback? = null

    /** Hears the packets the device sends on its own, through its protocol. */
    fun addEventListener(listener: ProtocolEventListener?) {
        (protocol as? EcoProtocol)?.addEventListener(listener)
    }

    fun removeEventListener(listener: ProtocolEventListener?) {
        (protocol as? EcoProtocol)?.removeEventListener(listener)
    }

    override fun toString(): String = "BleDevice($mac, state=$state, ready=$isReady)"
}
