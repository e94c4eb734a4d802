/*
 * The name some screens use for the app's MQTT connection: it hands everything to MqttClient.
 * subscribe(userId) is MqttClient.connect(userId), the step after the login certificate is stored.
 */
package com.galrador.corebiz.mqtt

class MqttManager private constructor() {

    companion object {
        private val INSTANCE: MqttManager by lazy { MqttManager() }

        @JvmStatic
        fun getInstance(): MqttManager = INSTANCE
    }

    fun addCallback(callback: MqttCallbackAdapter?) = MqttClient.getInstance().addCallback(callback)

    fun removeCallback(callback: MqttCallbackAdapter?) = MqttClient.getInstance().removeCallback(callback)

    fun subscribe(userId: Long) = MqttClient.getInstance().connect(userId)
}
