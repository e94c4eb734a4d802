/*
 * Sends commands to a device over the app's MQTT connection, on /app/<userId>/<sn>/thing/property/set:
 * send(params, sn) as a JSON object of the given fields (the command's "id", "cmdSet" and values),
 * sendCommand(sn, bytes) as an already framed protobuf Send_Header_Msg. The device answers on
 * .../set_reply and reports its new state on /app/device/property/<sn> (MqttSubscribeUtil).
 */
package com.galrador.corebiz.mqtt

import com.google.gson.Gson
import java.nio.charset.StandardCharsets

class MqttCommandSender private constructor() {

    companion object {
        private val INSTANCE: MqttCommandSender by lazy { MqttCommandSender() }

        @JvmStatic
        fun getInstance(): MqttCommandSender = INSTANCE
    }

    private val gson = Gson()

    fun send(params: Map<*, *>?, sn: String?) {
        if (params == null || sn.isNullOrEmpty()) return
        sendCommand(sn, gson.toJson(params).toByteArray(StandardCharsets.UTF_8))
    }

    fun sendCommand(sn: String?, payload: ByteArray) {
        if (sn.isNullOrEmpty()) return
        MqttClient.getInstance().publish(sn, MqttSubscribeUtil.thingTopic(sn, "set"), payload)
    }
}
