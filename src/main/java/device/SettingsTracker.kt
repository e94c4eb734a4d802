/*
 * Writes the MR521 family's settings to the open device: each setter sends one
 * StandardProtocolMr521.ConfigWrite holding just that setting (cmd_func 254 / cmd_id 17) over the
 * session's link, Bluetooth for request type 3, else the cloud's MQTT in a Common header for the
 * device's serial number. The device answers with its display properties, which AppState takes.
 */
package device

import bletask.BleCallback
import com.galrador.corebiz.bluetooth.EFBleManager
import com.galrador.corebiz.bluetooth.protocol.BleCommand
import com.galrador.corebiz.mqtt.MqttCommandSender
import com.galrador.corebiz.mqtt.proto.Common
import com.galrador.energyStorageModule.proto.StandardProtocolMr521.ConfigWrite
import com.google.protobuf.ByteString
import session.UserSession

object SettingsTracker {
    const val CMD_CONFIG_WRITE = 17
    private const val APP_ADDRESS = 0x20
    private const val DEVICE_ADDRESS = 0x02

    fun setAtsMode(mode: Int) = write { cfgAtsAcOutSet = mode }

    fun setAcHighVolEnabled(enabled: Boolean) = write { cfgAcHvOutOpen = enabled }

    fun setAcLowVolEnabled(enabled: Boolean) = write { cfgAcLvOutOpen = enabled }

    fun setDcEnabled(enabled: Boolean) = write { cfgDcOutOpen = enabled }

    fun disableWeakLight() = write { cfgPvLvWeakLight = false }

    /** The auto timeouts: system, AC, DC and Bluetooth in minutes, the screen's in seconds; 0 is never. */
    fun setSystemTimeout(minutes: Int) = write { cfgDevStandbyTime = minutes }

    fun setScreenTimeout(seconds: Int) = write { cfgScreenOffTime = seconds }

    fun setAcTimeout(minutes: Int) = write { cfgAcStandbyTime = minutes }

    fun setDcTimeout(minutes: Int) = write { cfgDcStandbyTime = minutes }

    fun setBluetoothTimeout(minutes: Int) = write { cfgBleStandbyTime = minutes }

    private fun write(fill: ConfigWrite.Builder.() -> Unit) {
        val pdata = ConfigWrite.newBuilder().apply(fill).build().toByteArray()
        AppState.listen()
        val session = UserSession.getInstance()
        if (session.isBleMode()) {
            val command = BleCommand(APP_ADDRESS.toByte(), DEVICE_ADDRESS.toByte(), AppState.CMD_FUNC.toByte(), CMD_CONFIG_WRITE.toByte(), pdata)
            EFBleManager.instance.sendCommand(session.bleAddress, BleCallback(command))
            return
        }
        val sn = session.deviceSn ?: return
        val header = Common.Header.newBuilder()
            .setSrc(APP_ADDRESS)
            .setDest(DEVICE_ADDRESS)
            .setCmdFunc(AppState.CMD_FUNC)
            .setCmdId(CMD_CONFIG_WRITE)
            .setNeedAck(1)
            .setDataLen(pdata.size)
            .setPdata(ByteString.copyFrom(pdata))
            .setDeviceSn(sn)
            .setFrom("Android")
            .build()
        MqttCommandSender.getInstance().sendCommand(sn, Common.Send_Header_Msg.newBuilder().addMsg(header).build().toByteArray())
    }
}
