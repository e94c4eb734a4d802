/*
 * Stand-in for the MQTT side of a real IoT device (a host; not the maker's firmware): connects a
 * StandInDevice to a broker as the device itself would and serves the topics the app uses. It
 * takes the app's reads on /app/<userId>/<sn>/thing/property/get and commands on .../set, JSON
 * or protobuf (Common.Send_Header_Msg), hands each to the device and publishes what the device
 * answers: the read's data on .../get_reply, the command's ack on .../set_reply and the new state
 * on /app/device/property/<sn>. Its online state ({"status":"1"} or "0") is kept, retained, on
 * /app/device/status/<sn>, "0" being its last will.
 */
package standin.device

import com.galrador.corebiz.mqtt.proto.Common
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import com.google.protobuf.ByteString
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import protoparser.HeaderParser
import java.nio.charset.StandardCharsets

class MqttStandInDevice(val device: StandInDevice, private val serverUri: String) : AutoCloseable {

    private val gson: Gson = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
    private val sn = device.sn
    private val statusTopic = "/app/device/status/$sn"
    private val propertyTopic = "/app/device/property/$sn"
    private var client: MqttAsyncClient? = null

    /** Connects, subscribes the device's request topics and reports it online. */
    fun start(): MqttStandInDevice {
        val newClient = MqttAsyncClient(serverUri, "device_$sn", MemoryPersistence())
        client = newClient
        newClient.setCallback(object : MqttCallback {
            override fun connectionLost(cause: Throwable?) {
            }

            override fun messageArrived(topic: String, message: MqttMessage) = onRequest(topic, message.payload)

            override fun deliveryComplete(token: IMqttDeliveryToken?) {
            }
        })
        val options = MqttConnectOptions().apply {
            isCleanSession = true
            // each request is answered by two QoS-1 publishes; Paho's default window of 10 unacknowledged
            // ones fills when the broker is slow, and a publish beyond it throws out of messageArrived,
            // which ends the connection (and leaves close's offline report waiting)
            maxInflight = 1000
            setWill(statusTopic, status(0), 1, true)
        }
        val requests = arrayOf("/app/+/$sn/thing/property/get", "/app/+/$sn/thing/property/set")
        newClient.connect(options).await("the broker's CONNACK")
        // Moquette 0.17 takes a SUBSCRIBE only once the CONNACK's write listener has marked the
        // connection connected; that listener can run after the CONNACK has reached us (when the
        // broker's session thread is held up, as on a busy machine), and a SUBSCRIBE read before it
        // is answered by closing the connection (32109). The broker's session thread writes the
        // UNSUBACK after the listener is in place, so subscribing once it is in is safe; unsubscribing
        // topics the new session does not hold changes nothing.
        newClient.unsubscribe(requests).await("the broker's UNSUBACK")
        newClient.subscribe(requests, intArrayOf(1, 1)).await("the broker's SUBACK")
        newClient.publish(statusTopic, status(1), 1, true).await("the broker's PUBACK of the online status")
        return this
    }

    private fun IMqttToken.await(what: String) {
        try {
            waitForCompletion(TIMEOUT_MS)
        } catch (e: MqttException) {
            if (e.reasonCode != MqttException.REASON_CODE_CLIENT_TIMEOUT.toInt()) throw e
            throw IllegalStateException("stand-in device $sn: no $what within $TIMEOUT_MS ms", e)
        }
    }

    /**
     * Reports the device offline and leaves the broker. Requests still arriving get no answer (send
     * finds no client), and once the broker has acknowledged the offline report the client leaves
     * at once: Paho's default disconnect first quiesces for up to 30 s on work still in its callback
     * (a request being handled as the app went away), longer than the wait here.
     * Close it before the app's client leaves the broker: Moquette 0.17 releases a clean session's
     * unacknowledged messages when it leaves and again on an acknowledgement still queued for it,
     * and the failure ends that session's event loop, so that the broker never answers the
     * sessions that share the loop, this device's offline report among them.
     */
    override fun close() {
        val old = client ?: return
        client = null
        if (old.isConnected) {
            old.publish(statusTopic, status(0), 1, true).await("the broker's PUBACK of the offline status")
            old.disconnect(0).await("the disconnect to complete")
        }
        old.close()
    }

    private fun status(online: Int) = "{\"status\":\"$online\"}".toByteArray(StandardCharsets.UTF_8)

    private fun onRequest(topic: String, payload: ByteArray) {
        val read = topic.endsWith("/get")
        val replyTopic = topic + "_reply"
        if (payload.isEmpty() || payload[0] == '{'.code.toByte()) {
            onJson(read, replyTopic, if (payload.isEmpty()) emptyMap() else parseJson(payload))
        } else {
            val headers = HeaderParser.parseHeaders(payload) ?: return
            for (header in headers) onHeader(read, replyTopic, header)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun parseJson(payload: ByteArray): Map<String, Any?> =
        gson.fromJson(String(payload, StandardCharsets.UTF_8), Map::class.java) as Map<String, Any?>

    private fun onJson(read: Boolean, replyTopic: String, fields: Map<String, Any?>) {
        val key = if (read) "" else "${fields["cmdSet"] ?: ""}/${fields["id"] ?: ""}"
        val report = device.handle(DeviceCommand(key, fields)) ?: return
        val reply = linkedMapOf<String, Any?>("code" to "0", "message" to "success")
        if (!read) {
            reply["id"] = fields["id"]
            reply["cmdSet"] = fields["cmdSet"]
        }
        reply["data"] = report
        send(replyTopic, gson.toJson(reply).toByteArray(StandardCharsets.UTF_8))
        if (!read) send(propertyTopic, gson.toJson(report).toByteArray(StandardCharsets.UTF_8))
    }

    private fun onHeader(read: Boolean, replyTopic: String, request: Common.Header) {
        val key = if (read) "" else "${request.cmdFunc}/${request.cmdId}"
        val report = device.handle(DeviceCommand(key, request.pdata.toByteArray())) ?: return
        val frame = Common.Send_Header_Msg.newBuilder()
        if (report is ByteArray) {
            frame.addMsg(reply(request, request.cmdFunc, request.cmdId, report))
        } else if (report is Map<*, *>) {
            // one header for each kept protobuf payload, addressed by its "<cmdFunc>/<cmdId>" key
            for ((entryKey, value) in report) {
                val address = entryKey.toString().split("/").mapNotNull { it.toIntOrNull() }
                if (address.size == 2 && value is ByteArray) frame.addMsg(reply(request, address[0], address[1], value))
            }
        }
        val bytes = frame.build().toByteArray()
        if (read || request.needAck == 1) send(replyTopic, bytes)
        if (!read) send(propertyTopic, bytes)
    }

    private fun reply(request: Common.Header, cmdFunc: Int, cmdId: Int, pdata: ByteArray): Common.Header =
        Common.Header.newBuilder()
            .setSrc(request.dest)
            .setDest(request.src)
            .setSeq(request.seq)
            .setCmdFunc(cmdFunc)
            .setCmdId(cmdId)
            .setDeviceSn(sn)
            .setCode("0")
            .setDataLen(pdata.size)
            .setPdata(ByteString.copyFrom(pdata))
            .build()

    /** Publishes without waiting: this runs on the client's own callback thread. */
    private fun send(topic: String, payload: ByteArray) {
        client?.publish(topic, payload, 1, false)
    }

    companion object {
        private const val TIMEOUT_MS = 5000L
    }
}
