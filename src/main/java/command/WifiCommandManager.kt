/*
 * Asks a device's network module over BLE for the Wi-Fi networks it sees (command 0x35/0x0c); the
 * module answers with an ap_list_message.
 */
package command

import bletask.BleCallback
import com.galrador.common.bean.common.network.FetchWifiListParams
import com.galrador.corebiz.bluetooth.EFBleManager
import com.galrador.corebiz.bluetooth.protocol.BleCommand
import com.galrador.synchronous.utils.SyncCommandSender

class WifiCommandManager private constructor() {

    fun fetchWifiList(params: FetchWifiListParams, callback: BleCallback.CommandResultCallback) {
        val command = BleCommand(SyncCommandSender.APP, SyncCommandSender.NET_MODULE, SyncCommandSender.NET_MODULE, CMD_WIFI_LIST)
        EFBleManager.instance.sendCommand(params.bleAddress, BleCallback(command, callback, params.retryCount, params.timeout))
    }

    companion object {
        const val CMD_WIFI_LIST: Byte = 0x0c
        private val INSTANCE = WifiCommandManager()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
