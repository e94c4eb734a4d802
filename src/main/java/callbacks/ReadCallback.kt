/*
 * Result of reading a characteristic: the value, then completion or failure.
 */
package callbacks

import android.bluetooth.BluetoothDevice
import com.galrador.bluetooth.base.utils.Data

interface ReadCallback {
    fun onDataRead(device: BluetoothDevice, data: Data)

    fun onSuccess(device: BluetoothDevice)

    fun onFailed(device: BluetoothDevice?, status: Int, msg: String)
}
