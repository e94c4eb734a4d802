/*
 * The open MR521-family device's last known state: the display properties it reports
 * (StandardProtocolMr521.DisplayPropertyUpload in a Common header, cmd_func 254 / cmd_id 21) on its
 * MQTT property topic, merged report by report, so a partial report keeps the fields it does not
 * carry. getDeviceData and getDisplayProperty are that one state under the names the screens use;
 * isDataValid tells whether a report has come since the last resetData. It listens from its first
 * reader or settings write on (again after the MQTT client is released at a logout).
 */
package device

import com.galrador.corebiz.mqtt.MqttCallbackAdapter
import com.galrador.corebiz.mqtt.MqttClient
import com.galrador.energyStorageModule.proto.StandardProtocolMr521.DisplayPropertyUpload
import org.eclipse.paho.client.mqttv3.MqttMessage
import protoparser.HeaderParser

object AppState {
    const val CMD_FUNC = 254
    const val CMD_DISPLAY_PROPERTY = 21

    @Volatile
    private var data: DisplayPropertyUpload = DisplayPropertyUpload.getDefaultInstance()

    @Volatile
    private var valid = false

    private val listener = object : MqttCallbackAdapter() {
        override fun messageArrived(topic: String?, message: MqttMessage?) {
            if (topic != null && topic.startsWith("/app/device/property/")) onFrame(message?.payload)
        }
    }

    /** Hears the device's reports from now on (MqttClient keeps one registration). */
    fun listen() {
        MqttClient.getInstance().addCallback(listener)
    }

    /** Takes the display-property headers of a device frame. */
    fun onFrame(frame: ByteArray?) {
        val headers = HeaderParser.parseHeaders(frame) ?: return
        for (header in headers) {
            if (header.cmdFunc == CMD_FUNC && header.cmdId == CMD_DISPLAY_PROPERTY) {
                update(DisplayPropertyUpload.parseFrom(header.pdata))
            }
        }
    }

    @Synchronized
    fun update(report: DisplayPropertyUpload) {
        data = data.toBuilder().mergeFrom(report).build()
        valid = true
    }

    fun getDeviceData(): DisplayPropertyUpload {
        listen()
        return data
    }

    fun getDisplayProperty(): DisplayPropertyUpload = getDeviceData()

    fun isDataValid(): Boolean = valid

    @Synchronized
    fun resetData() {
        data = DisplayPropertyUpload.getDefaultInstance()
        valid = false
    }
}
