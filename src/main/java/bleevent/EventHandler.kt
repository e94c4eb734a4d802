/*
 * One step the app runs when a known device has connected and before it counts as ready (agree
 * the encryption keys, authenticate the user, ...). The step calls next with 0 to let the next one
 * run, or with a non-zero reason to stop: the device is then reported disconnected with it.
 */
package bleevent

import bleready.DeviceReadyListener
import com.galrador.corebiz.bluetooth.bean.BleDeviceItemBean

interface EventHandler {
    fun onDeviceReady(bean: BleDeviceItemBean, next: DeviceReadyListener)
}
