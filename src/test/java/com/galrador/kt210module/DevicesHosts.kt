/*
 * Test helper: a KT210 / BX100 / MH200 stand-in device (StandInDevice with ModuleJsonDeviceCodec)
 * reached as the device pages reach it, over MQTT (the stand-in broker, MqttClient connected as
 * user 42) or over BLE (StandInBleDevice, connected through EFBleManager with the app's
 * encryption), and the session opened on it; the cloud stand-in when a job needs it.
 */
package com.galrador.kt210module

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import blecipher.CipherHelper
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.Utils
import com.galrador.base.utils.SpUtils
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.ble.handler.BleAuthHandler
import com.galrador.common.ble.handler.BleAuthMachineHandler
import com.galrador.common.ble.handler.BleEncryptHandler
import com.galrador.common.utils.CacheSettingUtils
import com.galrador.common.utils.UserInfoStore
import com.galrador.corebiz.bluetooth.EFBleManager
import com.galrador.corebiz.bluetooth.protocol.EcoProtocol
import com.galrador.corebiz.mqtt.MqttClient
import com.galrador.stub.iotcloud.IotCloudServer
import org.robolectric.Shadows.shadowOf
import session.UserSession
import standin.ble.StandInBleDevice
import standin.device.ModuleJsonDeviceCodec
import standin.device.MqttStandInDevice
import standin.device.StandInDevice
import standin.mqtt.StandInBroker
import java.time.Duration

class DevicesHosts(val sn: String = "KT21ZE1234567890") : AutoCloseable {
    val app: Application = ApplicationProvider.getApplicationContext()
    val device = StandInDevice(sn).also { it.codec = ModuleJsonDeviceCodec() }
    val mac = "AA:BB:CC:DD:EE:21"
    var cloud: IotCloudServer? = null
    private var broker: StandInBroker? = null
    private var mqttDevice: MqttStandInDevice? = null
    private var bleUsed = false

    init {
        Utils.init(app)
        SpUtils.init(app)
        UserInfoStore.setUserIdString("42")
        CacheSettingUtils.clearAll()
    }

    /** Opens the device page's session: reached by requestType (3 BLE, 4 MQTT), an own device. */
    fun openSession(requestType: Int): DeviceListItemBean {
        val item = DeviceListItemBean()
        item.sn = sn
        item.bleAddress = mac
        item.requestType = requestType
        item.online = 1
        item.isShareDevice = 0
        UserSession.setDeviceData(item)
        return item
    }

    /** Starts the cloud stand-in and points the app at it, signed in. */
    fun startCloud(): IotCloudServer {
        val started = IotCloudServer().start()
        cloud = started
        SpUtils.getInstance().put("service_host", started.baseUrl())
        SpUtils.getInstance().put("LOGIN_TOKEN", "Bearer token-42")
        return started
    }

    /** Connects the device and the app (as user 42) to the stand-in broker. */
    fun connectMqtt(): DevicesHosts {
        val started = StandInBroker.start()
        broker = started
        SpUtils.getInstance().put(MqttClient.KEY_SERVER_URI, started.serverUri())
        mqttDevice = MqttStandInDevice(device, started.serverUri()).start()
        MqttClient.getInstance().connect(42L)
        check(runUntil { MqttClient.getInstance().isConnected() && started.hasConnected("app_42_") }) { "MQTT connect" }
        return this
    }

    /** Connects the app to the device over BLE, as the device page does (keys from the SN). */
    fun connectBle(): StandInBleDevice {
        EFBleManager.connectConfig = bleconfig.ConnectConfig.Builder().setTimeout(10000L).setRetryCount(0).build()
        initBle()
        EFBleManager.registerHandler(BleEncryptHandler())
        EFBleManager.registerHandler(BleAuthHandler())
        EFBleManager.registerHandler(BleAuthMachineHandler())
        val ble = StandInBleDevice(mac, "MH200").install()
        val codec = EcoProtocol().apply {
            encryptType = 1
            setKeys(listOf(EncryptUtils.encryptMD5(sn.toByteArray()), CipherHelper.deriveIv(sn.toByteArray())))
        }
        ble.answerFrames(codec) { packet ->
            StandInBleDevice.securityAnswer(packet) ?: ModuleJsonDeviceCodec.bleAnswer(device, packet)
        }
        StandInBleDevice.connectApp(sn, mac)
        return ble
    }

    /** Sets up the app's Bluetooth (EFBleManager) against the stand-in host. */
    fun initBle() {
        StandInBleDevice.freshCore()
        bleUsed = true
        StandInBleDevice.prepareHost(app)
        EFBleManager.init(app)
    }

    /** The fields of the last command the device received under key "<cmdSet>/<id>". */
    fun lastCommand(cmdSet: Int, id: Int): Map<*, *>? =
        device.commands.lastOrNull { it.key == "$cmdSet/$id" }?.body as? Map<*, *>

    override fun close() {
        mqttDevice?.close()
        MqttClient.getInstance().release()
        broker?.close()
        cloud?.stop()
        // the app's Bluetooth is let go by the test that set it up, while its app still runs
        if (bleUsed) StandInBleDevice.freshCore()
    }

    /** The texts of the toasts shown so far. */
    fun toasts(): List<String> = shadowOf(app).shownToasts.map { toast ->
        toast.view?.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString()
            ?: org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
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

        /** The number a JSON field holds (gson reads numbers as Long or Double). */
        fun num(value: Any?): Int? = (value as? Number)?.toInt()
    }
}
