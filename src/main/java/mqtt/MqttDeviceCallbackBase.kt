/*
 * An MQTT callback bound to one device serial: messages on topics of other devices are dropped,
 * the device's status topic becomes onOnlineStatus (status "0" is offline, anything else online)
 * and every other message of the device becomes onDeviceMessage. Connection events and action
 * results pass through as in MqttCallbackAdapter.
 */
package mqtt

import com.galrador.corebiz.mqtt.MqttCallbackAdapter
import mqttutil.MqttJsonUtils
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.json.JSONObject

abstract class MqttDeviceCallbackBase(val sn: String?) : MqttCallbackAdapter() {

    abstract fun onOnlineStatus(topic: String?, onLine: Boolean)

    open fun onDeviceMessage(topic: String, message: IncomingMessage) {
    }

    override fun messageArrived(topic: String?, message: MqttMessage?) {
        if (topic == null || message == null || sn.isNullOrEmpty() || !topic.contains(sn)) return
        val incoming = IncomingMessage(topic, message.payload)
        if (topic.startsWith("/app/device/status/")) {
            MqttJsonUtils.parseJson(String(incoming.payload, Charsets.UTF_8)) { status: JSONObject ->
                onOnlineStatus(topic, MqttJsonUtils.getStatus(status) != "0")
            }
        } else {
            onDeviceMessage(topic, incoming)
        }
    }
}
