/*
 * Test helper: a stand-in S1 (StandInDevice with JtS1DeviceCodec) reached as its pages reach it,
 * over BLE (StandInBleDevice, connected through EFBleManager with the app's encryption) or over
 * MQTT (the stand-in broker, MqttClient connected as the user), and the stand-in cloud. Over BLE its
 * network module reports its link's stages on its own after the network settings, as the
 * network-setup stand-in's does (SyncDeviceCodec.moduleProgress); joinHomeWifi drives the Wi-Fi
 * setup that a settings screen's network row opens.
 */
package com.galrador.jtmodule

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import blecipher.CipherHelper
import com.blankj.utilcode.util.EncryptUtils
import com.galrador.base.utils.SpUtils
import com.galrador.common.ble.handler.BleAuthHandler
import com.galrador.common.ble.handler.BleAuthMachineHandler
import com.galrador.common.ble.handler.BleEncryptHandler
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.utils.UserInfoStore
import com.galrador.corebiz.bluetooth.EFBleManager
import com.galrador.corebiz.bluetooth.protocol.BleCommand
import com.galrador.corebiz.bluetooth.protocol.EcoProtocol
import com.galrador.corebiz.mqtt.MqttClient
import com.galrador.stub.iotcloud.IotCloudServer
import com.galrador.synchronous.adapter.MultipleSynchronousAdapter
import com.galrador.synchronous.ui.activity.MultipleSynchronousActivity
import com.galrador.synchronous.ui.activity.MultipleWifiSetUpActivity
import com.galrador.synchronous.ui.viewmodel.MultipleWifiSetUpViewModel
import com.galrador.synchronous.utils.SyncCommandSender
import device.DeviceManager
import device.DeviceModelChecker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.ble.StandInBleDevice
import standin.device.JtS1DeviceCodec
import standin.device.MqttStandInDevice
import standin.device.StandInDevice
import standin.device.SyncDeviceCodec
import standin.mqtt.StandInBroker
import java.time.Duration

class JtHosts(val sn: String = "JT30ZEB5ZE0A0001", val mac: String = "AA:BB:CC:DD:EE:30") : AutoCloseable {
    val app: Application = ApplicationProvider.getApplicationContext()
    val device = StandInDevice(sn).also { it.codec = JtS1DeviceCodec(it) }
    private var broker: StandInBroker? = null
    private var mqttDevice: MqttStandInDevice? = null
    private var cloudServer: IotCloudServer? = null

    init {
        SpUtils.init(app)
        UserInfoStore.setUserIdString("42")
        DeviceManager.clear()
    }

    /** The S1 as its device page hands it on: reached by requestType (3 BLE, 4 MQTT). */
    fun deviceItem(requestType: Int, connected: Boolean = requestType == 3): DeviceListItemBean = DeviceListItemBean().apply {
        sn = this@JtHosts.sn
        bleAddress = mac
        this.requestType = requestType
        productType = DeviceModelChecker.JT303
        online = 1
        isConnected = connected
    }

    /** The stand-in cloud, at the address the app's API calls go to. */
    fun cloud(): IotCloudServer = cloudServer ?: IotCloudServer().start().also {
        SpUtils.getInstance().put("service_host", it.baseUrl())
        cloudServer = it
    }

    /** Connects the app to the S1 over BLE, as the device page does (keys from the SN). */
    fun connectBle() {
        // a manager an earlier test started under its own application cannot unregister here
        runCatching { StandInBleDevice.freshCore() }
        StandInBleDevice.prepareHost(app)
        EFBleManager.connectConfig = bleconfig.ConnectConfig.Builder().setTimeout(10000L).setRetryCount(0).build()
        EFBleManager.init(app)
        EFBleManager.registerHandler(BleEncryptHandler())
        EFBleManager.registerHandler(BleAuthHandler())
        EFBleManager.registerHandler(BleAuthMachineHandler())
        val ble = StandInBleDevice(mac, "S1").install()
        val codec = EcoProtocol().apply {
            encryptType = 1
            setKeys(listOf(EncryptUtils.encryptMD5(sn.toByteArray()), CipherHelper.deriveIv(sn.toByteArray())))
        }
        ble.answerFrames(codec) { packet ->
            StandInBleDevice.securityAnswer(packet) ?: JtS1DeviceCodec.bleAnswer(device, packet.cmdSet.toInt() and 0xFF, packet.cmdId.toInt() and 0xFF, packet.payload).also {
                if (packet.cmdSet != SyncCommandSender.NET_MODULE) return@also
                SyncDeviceCodec.moduleProgress(packet.cmdId, device.state).forEachIndexed { i, report ->
                    Handler(Looper.getMainLooper()).postDelayed({
                        ble.notify(codec.encode(BleCommand(packet.dst, packet.dst, packet.cmdSet, SyncCommandSender.CMD_NET_STATE, report)))
                    }, 500L * (i + 1))
                }
            }
        }
        StandInBleDevice.connectApp(sn, mac)
    }

    /** Connects the S1 and the app (as user 42) to the stand-in broker. */
    fun connectMqtt() {
        val started = StandInBroker.start()
        broker = started
        SpUtils.getInstance().put(MqttClient.KEY_SERVER_URI, started.serverUri())
        mqttDevice = MqttStandInDevice(device, started.serverUri()).start()
        MqttClient.getInstance().connect(42L)
        check(runUntil { MqttClient.getInstance().isConnected() && started.hasConnected("app_42_") }) { "MQTT connect" }
    }

    /** ARouter keeps the first test's app: its navigation without a context starts screens in this one. */
    fun routeHere() = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
        .apply { isAccessible = true }.set(null, app)

    /** The stand-in's network module sees one Wi-Fi, Home (secret123); ARouter starts screens in this test's app. */
    fun homeWifi() {
        routeHere()
        device.state.putAll(mapOf("router.ssid" to "Home", "router.password" to "secret123",
            "aps" to listOf(mapOf("ssid" to "Home", "rssi" to -48, "bssid" to "11:22:33:44:55:66", "channel" to 6))))
    }

    /** The screen the app opened last, which must be of this type, started with its Intent. */
    fun <T : Activity> opened(type: Class<T>): ActivityController<T> {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(type.name, intent?.component?.className)
        return Robolectric.buildActivity(type, intent).setup()
    }

    /**
     * After a click on a network row (with homeWifi): the Wi-Fi choice lists Home, the setup with a
     * wrong password ends in the device's refusal shown on the page, and with the right one it joins.
     */
    fun joinHomeWifi() {
        val wifi = opened(MultipleWifiSetUpActivity::class.java).get()
        val model = ViewModelProvider(wifi)[MultipleWifiSetUpViewModel::class.java]
        assertTrue("the device's Wi-Fi list", runUntil { model.ssidListLiveData.value?.map { it.ssid } == listOf("Home") })
        val setUp = { password: String ->
            wifi.findViewById<EditText>(R.id.edtSsid).setText("Home")
            wifi.findViewById<EditText>(R.id.edtPsd).setText(password)
            wifi.findViewById<View>(R.id.btnContinue).performClick()
            opened(MultipleSynchronousActivity::class.java)
        }
        val states = { p: Activity -> (p.findViewById<RecyclerView>(R.id.rvDevice).adapter as MultipleSynchronousAdapter).data.map { it.state } }

        val refused = setUp("wrongpass1")
        assertTrue("the setup failed", runUntil(30_000) { states(refused.get()) == listOf(2) })
        val error = refused.get().findViewById<TextView>(R.id.tvErrorMsg).text.toString()
        assertTrue(error, error.endsWith("Device could not join the Wi-Fi-1"))
        refused.get().onBackPressed()
        refused.pause().stop().destroy()

        val joined = setUp("secret123").get()
        assertTrue("the setup done", runUntil(30_000) { states(joined) == listOf(1) })
        assertEquals("Home" to "secret123", device.state["wifi.ssid"] to device.state["wifi.password"])
        assertTrue(joined.findViewById<View>(R.id.btnContinue).isEnabled)
    }

    override fun close() {
        runCatching { StandInBleDevice.freshCore() }
        mqttDevice?.close()
        MqttClient.getInstance().release()
        broker?.close()
        cloudServer?.stop()
    }

    companion object {
        /** Runs the main looper (and lets real time pass for the hosts' threads) until the condition holds. */
        fun runUntil(timeoutMillis: Long = 10_000, condition: () -> Boolean): Boolean {
            val end = System.currentTimeMillis() + timeoutMillis
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
                if (condition()) return true
                Thread.sleep(5)
            }
            return condition()
        }
    }
}
