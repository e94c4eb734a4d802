/*
 * Receives each value a device notifies on a subscribed characteristic, and the failure or
 * closing of that subscription.
 */
package callbacks

import android.bluetooth.BluetoothDevice
import com.galrador.bluetooth.base.utils.Data

interface NotifyCallback {
    fun onDataNotified(device: BluetoothDevice, data: Data)

    fun onFailed(device: BluetoothDevice?, status: Int, msg: String)
}
