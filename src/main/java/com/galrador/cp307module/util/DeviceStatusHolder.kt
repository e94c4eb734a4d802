/*
 * The charger's state as the app last heard it over MQTT, for the charger screens: follow(sn)
 * listens to the device's topics and merges every report (its property reports and the data of
 * the answers to reads and settings) into one state, handing it to the listeners. read asks the
 * device for its whole state; send puts a setting on the set topic and hands the answer's result
 * code (0 ok) to its callback, or -1 when no answer comes within ANSWER_TIMEOUT_MS. getErrorCode
 * is the fault code the device last reported (0 none).
 */
package com.galrador.cp307module.util

import android.os.Handler
import android.os.Looper
import com.galrador.corebiz.mqtt.MqttClient
import com.galrador.corebiz.mqtt.MqttSubscribeUtil
import command.DeviceCommandSender
import mqtt.IncomingMessage
import mqtt.MqttDeviceCallbackBase
import mqttutil.MqttJsonUtils
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object DeviceStatusHolder {
    const val ANSWER_TIMEOUT_MS = 5000L

    private val state = ConcurrentHashMap<String, Any>()
    private val listeners = CopyOnWriteArrayList<(Map<String, Any>) -> Unit>()
    private val pending = CopyOnWriteArrayList<Pair<Int, (Int) -> Unit>>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var callback: MqttDeviceCallbackBase? = null

    fun getErrorCode(): Int = (state["errorCode"] as? Number)?.toInt() ?: 0

    fun getInt(key: String): Int? = (state[key] as? Number)?.toInt()

    fun addListener(listener: (Map<String, Any>) -> Unit) {
        listeners.add(listener)
    }

    fun removeListener(listener: (Map<String, Any>) -> Unit) {
        listeners.remove(listener)
    }

    /** Listens to the reports of device sn (one device at a time: a new sn forgets the old state). */
    @Synchronized
    fun follow(sn: String) {
        if (sn.isEmpty()) return
        if (callback?.sn != sn) {
            MqttClient.getInstance().removeCallback(callback)
            state.clear()
            callback = object : MqttDeviceCallbackBase(sn) {
                override fun onOnlineStatus(topic: String?, onLine: Boolean) {
                }

                override fun onDeviceMessage(topic: String, message: IncomingMessage) {
                    MqttJsonUtils.parseJson(String(message.payload, Charsets.UTF_8)) { json -> onMessage(topic, json) }
                }
            }
        }
        MqttSubscribeUtil.subscribeDevice(sn)
        MqttClient.getInstance().removeCallback(callback)
        MqttClient.getInstance().addCallback(callback)
    }

    fun read(sn: String) {
        follow(sn)
        MqttClient.getInstance().publish(sn, MqttSubscribeUtil.thingTopic(sn, "get"), "{}".toByteArray())
    }

    fun send(sn: String, cmdSet: Int, id: Int, params: Map<String, Any>, onResult: (Int) -> Unit) {
        follow(sn)
        val entry = id to onResult
        pending.add(entry)
        mainHandler.postDelayed({ if (pending.remove(entry)) onResult(-1) }, ANSWER_TIMEOUT_MS)
        DeviceCommandSender.getInstance().send(cmdSet, id, params, sn)
    }

    private fun onMessage(topic: String, json: JSONObject) {
        val data = if (topic.startsWith("/app/device/property/")) json else json.optJSONObject("data")
        if (data != null) {
            for (key in data.keys()) {
                val value = data.opt(key)
                if (value != null && value != JSONObject.NULL) state[key] = value
            }
            val snapshot = HashMap(state)
            listeners.forEach { it(snapshot) }
        }
        if (topic.endsWith("/set_reply")) {
            val id = json.optInt("id", -1)
            val entry = pending.firstOrNull { it.first == id } ?: return
            if (pending.remove(entry)) entry.second(json.optString("code").toIntOrNull() ?: -1)
        }
    }
}
