/*
 * Result of reading a connected device's signal strength.
 */
package callbacks

import android.bluetooth.BluetoothDevice
import com.galrador.bluetooth.base.utils.BleErrorMessages

interface RssiCallback {
    fun onRssiRead(device: BluetoothDevice, rssi: Int)

    fun onFailed(device: BluetoothDevice?, status: Int, msg: String = BleErrorMessages.getErrorMessage(status))
}
