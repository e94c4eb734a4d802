/*
 * Hears the open MR521-family device's acks to its power (cmd_id 3) and reset (cmd_id 5) commands,
 * a CommandAck under the command's own id (cmd_func 254): on MQTT's set_reply topic, or as a
 * Bluetooth packet of that command; and hands each, on the main thread, to the registered screens
 * as RESULT_ACK. It listens from the first command SettingsTracker sends.
 */
package device

import android.os.Handler
import android.os.Looper
import blelistener.BlePacketListener
import com.galrador.corebiz.bluetooth.EFBleManager
import com.galrador.corebiz.bluetooth.protocol.BleCommand
import com.galrador.corebiz.mqtt.MqttCallbackAdapter
import com.galrador.corebiz.mqtt.MqttClient
import com.galrador.energyStorageModule.proto.StandardProtocolMr521.CommandAck
import message.ResponseAck
import org.eclipse.paho.client.mqttv3.MqttMessage
import protoparser.HeaderParser
import session.UserSession
import java.util.concurrent.CopyOnWriteArrayList

object ConnectionMonitor {
    const val RESULT_ACK = 2

    private val listeners = CopyOnWriteArrayList<DeviceAckListener>()
    private val mainHandler = Handler(Looper.getMainLooper())

    private val listener = object : MqttCallbackAdapter() {
        override fun messageArrived(topic: String?, message: MqttMessage?) {
            if (topic == null || !topic.endsWith("/thing/property/set_reply")) return
            val headers = HeaderParser.parseHeaders(message?.payload) ?: return
            for (header in headers) {
                if (header.cmdFunc == AppState.CMD_FUNC) onAck(header.cmdId, header.pdata.toByteArray())
            }
        }
    }

    private val packetListener = object : BlePacketListener() {
        override fun onEvent(eventType: Int, packet: BleCommand) {
            super.onEvent(eventType, packet)
            if ((packet.cmdSet.toInt() and 0xff) == AppState.CMD_FUNC) onAck(packet.cmdId.toInt() and 0xff, packet.payload)
        }
    }

    fun listen() {
        MqttClient.getInstance().addCallback(listener)
        val session = UserSession.getInstance()
        if (session.isBleMode()) EFBleManager.instance.getDevice(session.bleAddress)?.addEventListener(packetListener)
    }

    private fun onAck(cmdId: Int, pdata: ByteArray?) {
        if (cmdId != SettingsTracker.CMD_POWER && cmdId != SettingsTracker.CMD_RESET) return
        val ack = ResponseAck(cmdId, CommandAck.parseFrom(pdata ?: ByteArray(0)).result)
        mainHandler.post { listeners.forEach { it.onResponse(RESULT_ACK, ack) } }
    }

    fun register(listener: DeviceAckListener) {
        listen()
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun unregister(listener: DeviceAckListener) {
        listeners.remove(listener)
    }

    /** A reported output state. */
    fun isOn(state: Boolean): Boolean = state

    /** The device of this serial reports an AC output frequency, so it can be set. */
    fun isFrequencySupported(sn: String?): Boolean =
        sn != null && sn == UserSession.getInstance().deviceSn && AppState.getDeviceData().hasAcOutFreq()
}
