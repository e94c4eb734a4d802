/*
 * What a screen registers with MqttClient (or MqttManager): Paho's MqttCallback with empty
 * bodies, plus the result of each client action (MqttClient.ACTION_CONNECT, ...). A subclass
 * overrides only what it acts on. MqttClient calls every method on the main thread.
 */
package com.galrador.corebiz.mqtt

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttMessage

open class MqttCallbackAdapter : MqttCallback {
    override fun connectionLost(cause: Throwable?) {
    }

    override fun messageArrived(topic: String?, message: MqttMessage?) {
    }

    override fun deliveryComplete(token: IMqttDeliveryToken?) {
    }

    open fun onActionSuccess(action: Int, asyncActionToken: IMqttToken?) {
    }

    open fun onActionFailure(action: Int, asyncActionToken: IMqttToken?, exception: Throwable?) {
    }
}
