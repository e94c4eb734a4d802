/*
 * Told the ConnectStatus of one device each time it changes (MultiDeviceConnectManager
 * .addConnectListener with the device's sn).
 */
package listener

import com.galrador.corebiz.databus.bean.ConnectStatus

interface ConnectListener {
    fun onConnectChanged(connectStatus: ConnectStatus) {
    }
}
