/*
 * Sends device commands over the cloud (MQTT, request type 4) to the open device (UserSession):
 * send puts the command set and id beside the command's parameters in one JSON object, published
 * on the device's "set" topic (MqttCommandSender). The device answers on set_reply and reports
 * what changed on its property topic; followReports subscribes the device's topics and hands those reports (the property topic's
 * payload, or a reply's "data") to a device's status holder, keeping one MQTT callback per device
 * and holder, which hands them to the holder's latest onReport (its page opened again). The MH200's
 * own commands are named here (eco temperature, timer).
 */
package command

import com.galrador.corebiz.mqtt.MqttClient
import com.galrador.corebiz.mqtt.MqttCommandSender
import com.galrador.corebiz.mqtt.MqttSubscribeUtil
import mqtt.IncomingMessage
import mqtt.MqttDeviceCallbackBase
import mqttutil.MqttJsonUtils
import org.json.JSONObject
import session.UserSession
import java.util.concurrent.ConcurrentHashMap

class DeviceCommandSender private constructor() {

    private val followers = ConcurrentHashMap<String, MqttDeviceCallbackBase>()
    private val handlers = ConcurrentHashMap<String, (JSONObject) -> Unit>()

    fun send(cmdSet: Int, id: Int, params: Map<String, Any>, sn: String? = UserSession.getInstance().currentSn) {
        val command = linkedMapOf<String, Any>("cmdSet" to cmdSet, "id" to id)
        command.putAll(params)
        MqttCommandSender.getInstance().send(command, sn)
    }

    /** The MH200's energy-saving (eco) temperature, in the unit the device shows. */
    fun setEcoTemp(temp: Int) = send(MH200_CMD_SET, MH200_ID_ECO_TEMP, mapOf("ecoTemp" to temp))

    /** The MH200's timer: minutes, and whether it runs. */
    fun setTimer(minutes: Int, enable: Boolean) =
        send(MH200_CMD_SET, MH200_ID_TIMER, mapOf("timingSetValue" to minutes, "timingEnable" to if (enable) 1 else 0))

    /** Hands the reports of device sn to onReport (one callback per sn and holder; the latest onReport hears them). */
    fun followReports(sn: String?, holder: String, onReport: (JSONObject) -> Unit) {
        if (sn.isNullOrEmpty()) return
        handlers["$holder/$sn"] = onReport
        val callback = followers.computeIfAbsent("$holder/$sn") { key ->
            object : MqttDeviceCallbackBase(sn) {
                override fun onOnlineStatus(topic: String?, onLine: Boolean) {
                }

                override fun onDeviceMessage(topic: String, message: IncomingMessage) {
                    MqttJsonUtils.parseJson(String(message.payload, Charsets.UTF_8)) { json ->
                        if (topic.startsWith("/app/device/property/")) {
                            handlers[key]?.invoke(json)
                        } else if (MqttJsonUtils.isSuccess(json) && MqttJsonUtils.hasAllData(json)) {
                            handlers[key]?.invoke(json.getJSONObject("data"))
                        }
                    }
                }
            }
        }
        // again after a release of the connection, which forgets its callbacks and topics (added once)
        MqttSubscribeUtil.subscribeDevice(sn)
        MqttClient.getInstance().addCallback(callback)
    }

    companion object {
        /** The command set of the MH200's settings. */
        const val MH200_CMD_SET = 0x43
        const val MH200_ID_ECO_TEMP = 1
        const val MH200_ID_TIMER = 2
        const val MH200_ID_NAME = 3

        private val INSTANCE: DeviceCommandSender by lazy { DeviceCommandSender() }

        @JvmStatic
        fun getInstance(): DeviceCommandSender = INSTANCE
    }
}
