/*
 * Sends device commands over Bluetooth LE (request type 3) to the open device (UserSession's BLE
 * address): send frames the command's parameters, a JSON object, as the payload of one protocol
 * packet from the app to the device's main module, addressed by command set and id, and queues it
 * on EFBleManager. The device's reply carries its report of what changed, a JSON object, which goes
 * to onReply. The MH200's own commands are named here (eco temperature, timer, device name), and
 * nameEditFlag marks that the user renamed the device from the app.
 */
package command

import bletask.BleCallback
import com.galrador.base.utils.LogUtils
import com.galrador.corebiz.bluetooth.EFBleManager
import com.galrador.corebiz.bluetooth.protocol.BleCommand
import org.json.JSONException
import org.json.JSONObject
import session.UserSession

class DeviceCommandManager private constructor() {

    var nameEditFlag = false

    @JvmOverloads
    fun send(cmdSet: Int, id: Int, params: Map<String, Any>, onReply: ((JSONObject) -> Unit)? = null) {
        val mac = UserSession.getInstance().bleAddress
        val payload = JSONObject(params).toString().toByteArray(Charsets.UTF_8)
        val command = BleCommand(APP_ADDRESS, DEVICE_ADDRESS, cmdSet.toByte(), id.toByte(), payload)
        EFBleManager.sendCommand(mac, BleCallback(command, { code, reply ->
            if (code != BleCallback.CODE_SUCCESS || reply == null) {
                LogUtils.w(TAG, "command $cmdSet/$id to $mac: code $code")
                return@BleCallback
            }
            try {
                onReply?.invoke(JSONObject(String(reply.payload, Charsets.UTF_8)))
            } catch (e: JSONException) {
                LogUtils.w(TAG, "command $cmdSet/$id: reply is not a report")
            }
        }))
    }

    fun setEcoTemp(temp: Int) =
        send(DeviceCommandSender.MH200_CMD_SET, DeviceCommandSender.MH200_ID_ECO_TEMP, mapOf("ecoTemp" to temp))

    /** The MH200's timer: minutes, and 1 to run it. */
    fun setTimingValue(minutes: Int, enable: Byte) = send(
        DeviceCommandSender.MH200_CMD_SET, DeviceCommandSender.MH200_ID_TIMER,
        mapOf("timingSetValue" to minutes, "timingEnable" to enable.toInt())
    )

    fun setDeviceName(name: String) =
        send(DeviceCommandSender.MH200_CMD_SET, DeviceCommandSender.MH200_ID_NAME, mapOf("deviceName" to name))

    companion object {
        private const val TAG = "DeviceCommandManager"

        /** The protocol addresses of the app and of the device's main module. */
        const val APP_ADDRESS: Byte = 0x20
        const val DEVICE_ADDRESS: Byte = 0x02

        private val INSTANCE: DeviceCommandManager by lazy { DeviceCommandManager() }

        @JvmStatic
        fun getInstance(): DeviceCommandManager = INSTANCE
    }
}
