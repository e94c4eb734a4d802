/*
 * The topics of one device on the app's MQTT connection. A device reports its properties on
 * /app/device/property/<sn> and its online state on /app/device/status/<sn>; the answers to this
 * user's reads and commands come on /app/<userId>/<sn>/thing/property/get_reply and .../set_reply.
 * The requests themselves go to .../get and .../set (MqttCommandSender).
 */
package com.galrador.corebiz.mqtt

object MqttSubscribeUtil {

    fun propertyTopic(sn: String) = "/app/device/property/$sn"

    fun statusTopic(sn: String) = "/app/device/status/$sn"

    /** /app/<userId>/<sn>/thing/property/<action>, action being get, get_reply, set or set_reply. */
    fun thingTopic(sn: String, action: String) =
        "/app/${MqttClient.getInstance().userId}/$sn/thing/property/$action"

    private fun deviceTopics(sn: String) = arrayOf(
        propertyTopic(sn), statusTopic(sn), thingTopic(sn, "get_reply"), thingTopic(sn, "set_reply")
    )

    /** Subscribes the device's topics; done again after each reconnect until unsubscribed. */
    fun subscribeDevice(sn: String?) {
        if (sn.isNullOrEmpty()) return
        MqttClient.getInstance().subscribe(*deviceTopics(sn))
    }

    fun subscribe(sn: String?) = subscribeDevice(sn)

    fun unsubscribeDevice(sn: String?) {
        if (sn.isNullOrEmpty()) return
        MqttClient.getInstance().unsubscribe(*deviceTopics(sn))
    }

    fun unsubscribe(sn: String?) = unsubscribeDevice(sn)
}
