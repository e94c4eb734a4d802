/*
 * The app's one MQTT connection to the cloud broker, on the Paho client. connect(userId) logs in
 * as that user with the certificate the detail screens fetched and stored under
 * "<userId>mqtt_login_certificate"; the broker comes from the setting "mqtt_server_uri". Every
 * registered MqttCallbackAdapter hears, on the main thread, the lost connection, each message of
 * the subscribed topics and the result of each action (ACTION_CONNECT for the connect, which is
 * what screens subscribe their devices on). Subscriptions are remembered and made again after an
 * automatic reconnect. disconnect closes the link; release also forgets callbacks and topics.
 */
package com.galrador.corebiz.mqtt

import android.os.Handler
import android.os.Looper
import com.galrador.base.utils.LogUtils
import com.galrador.base.utils.SpUtils
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

class MqttClient private constructor() {

    companion object {
        private const val TAG = "MqttClient"

        /** The action codes handed to onActionSuccess / onActionFailure. */
        const val ACTION_CONNECT = 16
        const val ACTION_SUBSCRIBE = 17
        const val ACTION_UNSUBSCRIBE = 18
        const val ACTION_PUBLISH = 19
        const val ACTION_DISCONNECT = 20

        /** SpUtils key of the broker URI, e.g. "tcp://127.0.0.1:1883"; DEFAULT_SERVER_URI without it. */
        const val KEY_SERVER_URI = "mqtt_server_uri"
        const val DEFAULT_SERVER_URI = "ssl://mqtt.example:8883"

        /** Suffix of the SpUtils key, after the user id, of the stored login certificate. */
        const val KEY_CERTIFICATE = "mqtt_login_certificate"

        const val QOS = 1

        private val INSTANCE: MqttClient by lazy { MqttClient() }

        @JvmStatic
        fun getInstance(): MqttClient = INSTANCE
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private val callbacks = CopyOnWriteArrayList<MqttCallbackAdapter>()
    private val topics = CopyOnWriteArraySet<String>()

    @Volatile
    private var client: MqttAsyncClient? = null

    /** The user of the current connection; the app's topics name it. */
    @Volatile
    var userId: Long = 0
        private set

    fun addCallback(callback: MqttCallbackAdapter?) {
        if (callback != null) callbacks.addIfAbsent(callback)
    }

    fun removeCallback(callback: MqttCallbackAdapter?) {
        callbacks.remove(callback)
    }

    fun isConnected(): Boolean = client?.isConnected == true

    /**
     * Connects as userId. Already connected as that user, it only reports ACTION_CONNECT again;
     * connected as another user, it drops that connection first.
     */
    @Synchronized
    fun connect(userId: Long) {
        val current = client
        if (current != null && current.isConnected && this.userId == userId) {
            dispatch { it.onActionSuccess(ACTION_CONNECT, null) }
            return
        }
        closeClient()
        this.userId = userId
        val serverUri = SpUtils.getInstance().getString(KEY_SERVER_URI, DEFAULT_SERVER_URI)
        val certificate = SpUtils.getInstance().getString(userId.toString() + KEY_CERTIFICATE)
        val options = MqttConnectOptions().apply {
            isCleanSession = true
            isAutomaticReconnect = true
            connectionTimeout = 10
            keepAliveInterval = 60
            userName = userId.toString()
            if (!certificate.isNullOrEmpty()) password = certificate.toCharArray()
        }
        try {
            val newClient = MqttAsyncClient(serverUri, "app_${userId}_${UUID.randomUUID().toString().substring(0, 8)}",
                MemoryPersistence())
            newClient.setCallback(pahoCallback)
            client = newClient
            LogUtils.d(TAG, "connect $serverUri as $userId")
            newClient.connect(options, null, listener(ACTION_CONNECT))
        } catch (e: MqttException) {
            LogUtils.e(TAG, "connect failed: ${e.message}")
            dispatch { it.onActionFailure(ACTION_CONNECT, null, e) }
        }
    }

    /** Subscribes the topics now if connected, and again after every reconnect. */
    fun subscribe(vararg newTopics: String) {
        topics.addAll(newTopics)
        val current = client ?: return
        if (!current.isConnected) return
        try {
            current.subscribe(arrayOf(*newTopics), IntArray(newTopics.size) { QOS }, null, listener(ACTION_SUBSCRIBE))
        } catch (e: MqttException) {
            dispatch { it.onActionFailure(ACTION_SUBSCRIBE, null, e) }
        }
    }

    fun unsubscribe(vararg oldTopics: String) {
        topics.removeAll(oldTopics.toSet())
        val current = client ?: return
        if (!current.isConnected) return
        try {
            current.unsubscribe(arrayOf(*oldTopics), null, listener(ACTION_UNSUBSCRIBE))
        } catch (e: MqttException) {
            dispatch { it.onActionFailure(ACTION_UNSUBSCRIBE, null, e) }
        }
    }

    fun unsubscribeAll() {
        if (topics.isEmpty()) return
        unsubscribe(*topics.toTypedArray())
    }

    /**
     * Publishes payload on topic for the device sn. Without a connection nothing is queued: the
     * callbacks hear ACTION_PUBLISH fail.
     */
    fun publish(sn: String?, topic: String, payload: ByteArray) {
        val current = client
        if (current == null || !current.isConnected) {
            LogUtils.e(TAG, "publish to $sn on $topic while not connected")
            dispatch {
                it.onActionFailure(ACTION_PUBLISH, null, MqttException(MqttException.REASON_CODE_CLIENT_NOT_CONNECTED.toInt()))
            }
            return
        }
        try {
            current.publish(topic, payload, QOS, false, sn, listener(ACTION_PUBLISH))
        } catch (e: MqttException) {
            dispatch { it.onActionFailure(ACTION_PUBLISH, null, e) }
        }
    }

    /** Closes the connection; the callbacks and remembered topics stay for the next connect. */
    @Synchronized
    fun disconnect() {
        closeClient()
    }

    /** Closes the connection and forgets every callback and topic (logout). */
    @Synchronized
    fun release() {
        closeClient()
        callbacks.clear()
        topics.clear()
        userId = 0
    }

    private fun closeClient() {
        val old = client ?: return
        client = null
        try {
            if (old.isConnected) old.disconnect(0).waitForCompletion(2000)
        } catch (e: MqttException) {
            LogUtils.e(TAG, "disconnect: ${e.message}")
        }
        try {
            old.close(true)
        } catch (e: MqttException) {
            LogUtils.e(TAG, "close: ${e.message}")
        }
    }

    private fun listener(action: Int) = object : IMqttActionListener {
        override fun onSuccess(asyncActionToken: IMqttToken?) {
            if (action == ACTION_CONNECT) resubscribe()
            dispatch { it.onActionSuccess(action, asyncActionToken) }
        }

        override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
            LogUtils.e(TAG, "action $action failed: ${exception?.message}")
            dispatch { it.onActionFailure(action, asyncActionToken, exception) }
        }
    }

    private fun resubscribe() {
        val current = client ?: return
        if (topics.isEmpty() || !current.isConnected) return
        val all = topics.toTypedArray()
        try {
            current.subscribe(all, IntArray(all.size) { QOS }, null, listener(ACTION_SUBSCRIBE))
        } catch (e: MqttException) {
            dispatch { it.onActionFailure(ACTION_SUBSCRIBE, null, e) }
        }
    }

    private val pahoCallback = object : MqttCallbackExtended {
        override fun connectComplete(reconnect: Boolean, serverURI: String?) {
            if (reconnect) {
                resubscribe()
                dispatch { it.onActionSuccess(ACTION_CONNECT, null) }
            }
        }

        override fun connectionLost(cause: Throwable?) {
            LogUtils.e(TAG, "connectionLost: ${cause?.message}")
            dispatch { it.connectionLost(cause) }
        }

        override fun messageArrived(topic: String?, message: MqttMessage?) {
            dispatch { it.messageArrived(topic, message) }
        }

        override fun deliveryComplete(token: IMqttDeliveryToken?) {
        }
    }

    private fun dispatch(event: (MqttCallbackAdapter) -> Unit) {
        mainHandler.post {
            for (callback in callbacks) {
                try {
                    event(callback)
                } catch (e: Exception) {
                    LogUtils.e(TAG, "callback failed: ${e.message}")
                }
            }
        }
    }
}
