/*
 * The app's MQTT path against the stand-in broker and the stand-in device on 127.0.0.1: commands
 * that MqttCommandSender sends reach the device, the device's answers reach the callbacks
 * registered with MqttClient, disconnect and release stop that delivery, and the client's own
 * error paths reach the callbacks as failed actions.
 */
package com.galrador.corebiz.mqtt

import android.os.Looper
import com.galrador.base.utils.SpUtils
import com.galrador.corebiz.mqtt.proto.Common
import com.google.protobuf.ByteString
import mqtt.MqttDeviceCallbackBase
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import protoparser.HeaderParser
import standin.device.MqttStandInDevice
import standin.device.StandInDevice
import standin.mqtt.StandInBroker
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Each test starts its own broker and device in setUp and closes them in tearDown. The client
 * comes from MqttClient.getInstance() and is released after every test, so each test connects it
 * afresh.
 */
@RunWith(RobolectricTestRunner::class)
class MqttCoreStandInTest {
    /**
     * The serial appears in every device topic below, for example "/app/device/property/SN0001"
     * and "/app/42/SN0001/thing/property/set_reply".
     */
    private val sn = "SN0001"
    /**
     * The user id is used in the reply topics and in the client id that the broker is checked for,
     * "app_42_".
     */
    private val userId = 42L
    private lateinit var broker: StandInBroker
    private lateinit var device: StandInDevice
    private lateinit var deviceLink: MqttStandInDevice
    /**
     * This single Recorder collects everything the client reports during one test. Assertions read
     * its lists after polling with waitFor.
     */
    private val recorder = Recorder()

    /**
     * Recorder stores each delivered message and each action result in arrival order. The lists
     * are copy-on-write because the client's callbacks add to them while the test thread reads
     * them.
     */
    class Recorder : MqttCallbackAdapter() {
        val messages = CopyOnWriteArrayList<Pair<String, ByteArray>>()
        val successes = CopyOnWriteArrayList<Int>()
        val failures = CopyOnWriteArrayList<Pair<Int, Throwable?>>()

        // The recorder assumes the client never passes a null topic or message. Either one would
        // throw here.
        override fun messageArrived(topic: String?, message: MqttMessage?) {
            messages.add(topic!! to message!!.payload)
        }

        override fun onActionSuccess(action: Int, asyncActionToken: IMqttToken?) {
            successes.add(action)
        }

        override fun onActionFailure(action: Int, asyncActionToken: IMqttToken?, exception: Throwable?) {
            failures.add(action to exception)
        }

        // This returns only the payloads that arrived on exactly this topic, oldest first. An
        // empty list means nothing arrived there yet.
        fun payloadsOn(topic: String) = messages.filter { it.first == topic }.map { it.second }
    }

    @Before
    fun setUp() {
        // The broker starts first. Its URI is stored under MqttClient.KEY_SERVER_URI before
        // anything connects, so the client and the device link both reach this broker.
        broker = StandInBroker.start()
        SpUtils.getInstance().putString(MqttClient.KEY_SERVER_URI, broker.serverUri())
        device = StandInDevice(sn)
        deviceLink = MqttStandInDevice(device, broker.serverUri()).start()
    }

    @After
    fun tearDown() {
        // Teardown runs in reverse order: the device link closes, then the client is released, and
        // the broker stops last while both are already off it.
        deviceLink.close()
        MqttClient.getInstance().release()
        broker.close()
    }

    /**
     * This polls the condition every 20 ms for up to 10 s. The main looper is idled before each
     * check so work posted to the main thread runs. On timeout it throws an AssertionError naming
     * what was awaited.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Sleeps a while with the main looper running, for checks that nothing arrives. */
    private fun settle() {
        // Twenty-five rounds of idle plus a 20 ms sleep give roughly half a second for anything
        // unexpected to arrive.
        repeat(25) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * This connects and subscribes in order. The subscribe starts only after the connect has
     * succeeded and the broker has seen a client id starting with "app_42_".
     */
    private fun connectAndSubscribe() {
        val client = MqttClient.getInstance()
        client.addCallback(recorder)
        client.connect(userId)
        waitFor("connect") { MqttClient.ACTION_CONNECT in recorder.successes && broker.hasConnected("app_${userId}_") }
        MqttSubscribeUtil.subscribeDevice(sn)
        // The subscribe is awaited through ACTION_SUBSCRIBE, so messages published after this
        // point reach the recorder.
        waitFor("subscribe") { MqttClient.ACTION_SUBSCRIBE in recorder.successes }
    }

    /**
     * Reply payloads are UTF-8 JSON text.
     */
    private fun json(payload: ByteArray) = JSONObject(String(payload, Charsets.UTF_8))

    @Test
    fun jsonCommandReachesTheDeviceAndItsAnswersReachTheCallbacks() {
        val online = CopyOnWriteArrayList<Boolean>()
        // This callback is added before connecting so it receives the device's retained status as
        // soon as the subscription is made.
        MqttClient.getInstance().addCallback(object : MqttDeviceCallbackBase(sn) {
            override fun onOnlineStatus(topic: String?, onLine: Boolean) {
                online.add(onLine)
            }
        })
        connectAndSubscribe()
        // the device's retained status says it is online
        waitFor("online status") { online == listOf(true) }

        // 0x14 is 20, so the device records this command under the key "11/20" (cmdSet/id). chNum
        // and cur travel as properties of the set.
        MqttCommandSender.getInstance().send(hashMapOf<Any, Any>("cmdSet" to 11, "id" to 0x14, "chNum" to 2, "cur" to 16), sn)

        val setReply = "/app/$userId/$sn/thing/property/set_reply"
        waitFor("set_reply") { recorder.payloadsOn(setReply).isNotEmpty() }
        // single() also checks that exactly one command reached the device.
        assertEquals("11/20", device.commands.single().key)
        assertEquals(16L, device.state["cur"])
        val ack = json(recorder.payloadsOn(setReply).single())
        assertEquals("0", ack.getString("code"))
        assertEquals(16, ack.getJSONObject("data").getInt("cur"))
        // After the set is acknowledged, the device also reports its properties on the shared
        // property topic, not the user's reply topic.
        waitFor("property report") { recorder.payloadsOn("/app/device/property/$sn").isNotEmpty() }
        assertEquals(2, json(recorder.payloadsOn("/app/device/property/$sn").single()).getInt("chNum"))

        // a read answers with the whole state the device now holds
        MqttClient.getInstance().publish(sn, "/app/$userId/$sn/thing/property/get", ByteArray(0))
        val getReply = "/app/$userId/$sn/thing/property/get_reply"
        waitFor("get_reply") { recorder.payloadsOn(getReply).isNotEmpty() }
        val data = json(recorder.payloadsOn(getReply).single()).getJSONObject("data")
        assertEquals(2, data.getInt("chNum"))
        assertEquals(16, data.getInt("cur"))

        // Closing the device's link makes it report offline, which appends false to the status
        // list.
        deviceLink.close()
        waitFor("offline status") { online == listOf(true, false) }
    }

    @Test
    fun protobufCommandIsAnsweredInTheSameFraming() {
        connectAndSubscribe()
        // The header asks for an ack (needAck 1) and carries the payload bytes and their length.
        // The device files the command under "2/129" (cmdFunc/cmdId).
        val pdata = ByteString.copyFrom(byteArrayOf(8, 1))
        val header = Common.Header.newBuilder()
            .setSrc(32).setDest(53).setSeq(291).setNeedAck(1).setCmdFunc(2).setCmdId(129)
            .setDeviceSn(sn).setDataLen(pdata.size()).setPdata(pdata).build()
        MqttCommandSender.getInstance().sendCommand(sn, Common.Send_Header_Msg.newBuilder().addMsg(header).build().toByteArray())

        val property = "/app/device/property/$sn"
        waitFor("property report") { recorder.payloadsOn(property).isNotEmpty() }
        assertEquals("2/129", device.commands.single().key)
        // The reply comes back in the same header framing with source and destination swapped (53
        // → 32) and the same function, id and payload.
        val reply = HeaderParser.parseHeaders(recorder.payloadsOn(property).single())!!.single()
        assertEquals(53, reply.src)
        assertEquals(32, reply.dest)
        assertEquals(2, reply.cmdFunc)
        assertEquals(129, reply.cmdId)
        assertEquals(pdata, reply.pdata)
        // Because the header set needAck, an ack also arrives on the user's set_reply topic.
        waitFor("ack") { recorder.payloadsOn("/app/$userId/$sn/thing/property/set_reply").isNotEmpty() }
    }

    @Test
    fun disconnectAndReleaseStopDelivery() {
        connectAndSubscribe()
        val client = MqttClient.getInstance()
        val status = "/app/device/status/$sn"
        // The retained status is awaited and then cleared, so later checks see only what arrives
        // after the disconnect.
        waitFor("retained online status") { recorder.payloadsOn(status).isNotEmpty() }
        recorder.messages.clear()

        client.disconnect()
        // isConnected() is false as soon as disconnect() returns; no callback is awaited.
        assertFalse(client.isConnected())
        deviceLink.close() // reports the device offline, retained
        settle()
        assertTrue(recorder.messages.isEmpty())

        // the next connect subscribes the remembered topics again
        client.connect(userId)
        // The status seen after reconnecting is the retained offline report published while the
        // client was disconnected, with status "0".
        waitFor("offline status after reconnect") { recorder.payloadsOn(status).isNotEmpty() }
        assertEquals("0", json(recorder.payloadsOn(status).single()).getString("status"))

        // After release, a fresh device link and a new connect and subscribe must produce no
        // messages and no further action successes. This shows that release also stops callbacks
        // to the recorder.
        client.release()
        assertFalse(client.isConnected())
        recorder.messages.clear()
        val successes = recorder.successes.size
        deviceLink = MqttStandInDevice(device, broker.serverUri()).start()
        client.connect(userId)
        MqttSubscribeUtil.subscribeDevice(sn)
        settle()
        assertTrue(recorder.messages.isEmpty())
        assertEquals(successes, recorder.successes.size)
    }

    @Test
    fun clientErrorsReachTheCallbacksAsFailedActions() {
        val client = MqttClient.getInstance()
        client.addCallback(recorder)

        // Sending while never connected makes the publish fail through onActionFailure, not by
        // throwing to the caller.
        MqttCommandSender.getInstance().send(mapOf("id" to 1, "cur" to 2), sn)
        waitFor("publish failure") { recorder.failures.isNotEmpty() }
        val (action, error) = recorder.failures.single()
        assertEquals(MqttClient.ACTION_PUBLISH, action)
        // The failure carries Paho's client-not-connected reason code, and the device receives
        // nothing.
        assertEquals(MqttException.REASON_CODE_CLIENT_NOT_CONNECTED.toInt(), (error as MqttException).reasonCode)
        assertTrue(device.commands.isEmpty())

        // a broker that is not there: the connect fails
        val closedPort = ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { it.localPort }
        // The stored URI is replaced before connect() reads it, so the connect targets the empty
        // port and fails through ACTION_CONNECT.
        SpUtils.getInstance().putString(MqttClient.KEY_SERVER_URI, "tcp://127.0.0.1:$closedPort")
        client.connect(userId)
        waitFor("connect failure") { recorder.failures.any { it.first == MqttClient.ACTION_CONNECT } }
        assertFalse(client.isConnected())
    }
}
