/*
 * Test helper: an MM100 stand-in device (StandInDevice with Mm100DeviceCodec) reached as its device
 * page reaches it, over BLE (StandInBleDevice, connected through EFBleManager with the app's
 * encryption) or over MQTT (the stand-in broker, MqttClient connected as the user), and the
 * session opened on it.
 */
package com.galrador.mm100

import android.app.Application
import android.os.Looper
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
import com.galrador.corebiz.bluetooth.protocol.EcoProtocol
import com.galrador.corebiz.mqtt.MqttClient
import org.robolectric.Shadows.shadowOf
import repository.DeviceDataRepository
import session.UserSession
import standin.ble.StandInBleDevice
import standin.device.Mm100DeviceCodec
import standin.device.MqttStandInDevice
import standin.device.StandInDevice
import standin.mqtt.StandInBroker
import java.time.Duration

class Mm100Hosts(val sn: String = "MM10ZEB5ZE0A1234") : AutoCloseable {
    val app: Application = ApplicationProvider.getApplicationContext()
    val device = StandInDevice(sn).also { it.codec = Mm100DeviceCodec(it) }
    val mac = "AA:BB:CC:DD:EE:10"
    private var broker: StandInBroker? = null
    private var mqttDevice: MqttStandInDevice? = null

    init {
        SpUtils.init(app)
        UserInfoStore.setUserIdString("42")
        DeviceDataRepository.getInstance().clear(sn)
        // The box with both sides connected, its circuits as named on the device.
        device.state["distributeBoxState"] = mapOf("distributeBoxAcConnect" to 1, "distributeBoxDcConnect" to 1)
        device.state["channelList"] = (0..5).map { mapOf("chId" to "$it", "chName" to "Line ${it + 1}", "chImgId" to 0) }
    }

    /** Opens the device page's session: reached by requestType (3 BLE, 4 MQTT), of this product type. */
    fun openSession(requestType: Int, productType: Int = 30, model: Int = 1): DeviceListItemBean {
        val item = DeviceListItemBean()
        item.sn = sn
        item.bleAddress = mac
        item.requestType = requestType
        item.productType = productType
        item.model = model
        item.online = 1
        UserSession.setDeviceData(item)
        return item
    }

    /** Connects the app to the device over BLE, as the device page does (keys from the SN). */
    fun connectBle(): StandInBleDevice {
        StandInBleDevice.freshCore(app)
        StandInBleDevice.prepareHost(app)
        EFBleManager.connectConfig = bleconfig.ConnectConfig.Builder().setTimeout(10000L).setRetryCount(0).build()
        EFBleManager.init(app)
        EFBleManager.registerHandler(BleEncryptHandler())
        EFBleManager.registerHandler(BleAuthHandler())
        EFBleManager.registerHandler(BleAuthMachineHandler())
        val ble = StandInBleDevice(mac, "MM100").install()
        val codec = EcoProtocol().apply {
            encryptType = 1
            setKeys(listOf(EncryptUtils.encryptMD5(sn.toByteArray()), CipherHelper.deriveIv(sn.toByteArray())))
        }
        // the device knows the signed-in user (the link's auth step), and answers its own frames
        ble.answerFrames(codec) { packet ->
            StandInBleDevice.securityAnswer(packet) ?: Mm100DeviceCodec.bleAnswer(device, packet)
        }
        StandInBleDevice.connectApp(sn, mac)
        return ble
    }

    /** Connects the device and the app (as user 42) to the stand-in broker. */
    fun connectMqtt() {
        val started = StandInBroker.start()
        broker = started
        SpUtils.getInstance().put(MqttClient.KEY_SERVER_URI, started.serverUri())
        mqttDevice = MqttStandInDevice(device, started.serverUri()).start()
        MqttClient.getInstance().connect(42L)
        check(runUntil { MqttClient.getInstance().isConnected() && started.hasConnected("app_42_") }) { "MQTT connect" }
    }

    override fun close() {
        StandInBleDevice.freshCore(app)
        mqttDevice?.close()
        MqttClient.getInstance().release()
        broker?.close()
    }

    /** The texts of the toasts shown so far (the app's toasts carry their text in a view). */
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
    }
}
