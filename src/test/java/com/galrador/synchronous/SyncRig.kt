/*
 * What the network-setup tests run against, as a phone in a user's home would meet it: the IoT
 * cloud stand-in (its "service_host" setting pointed at it), the stand-in device with its
 * network-setup codec, reachable on its hotspot over TCP (SP_DEVICE_IP / SP_DEVICE_PORT pointed at
 * it), the phone's Wi-Fi (the hotspot's name, an address it hands out, the networks the app asks
 * Android for being joined) and whether the phone has internet (PhoneInternet). Once the device
 * has joined the router (the right name and password) and knows the server, the cloud sees it
 * online, bound to nobody yet (as it does once it has wired settings and the server's address).
 * bleSide() gives the same device (or another standIn) a Bluetooth side: it answers the app's
 * ready checks (authorization and its auth record), its network module answers the app's frames
 * and reports its link's progress on its own. runUntil lets the
 * screens' timers run (the main looper's clock goes ten times faster than real time) while the
 * device and the cloud answer on their own threads.
 */
package com.galrador.synchronous

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.DhcpInfo
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import blecipher.CipherHelper
import bleconfig.ConnectConfig
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.NetworkUtils
import com.galrador.base.utils.SpUtils
import com.galrador.common.ble.handler.BleAuthHandler
import com.galrador.common.ble.handler.BleAuthMachineHandler
import com.galrador.common.ble.handler.BleEncryptHandler
import com.galrador.common.helper.ConnectionManager
import com.galrador.common.helper.DeviceManager
import com.galrador.common.room.UsersDatabase
import com.galrador.common.utils.EventBusUtil
import com.galrador.common.utils.UserInfoStore
import com.galrador.corebiz.bluetooth.EFBleManager
import com.galrador.corebiz.bluetooth.protocol.BleCommand
import com.galrador.corebiz.bluetooth.protocol.EcoProtocol
import com.galrador.stub.iotcloud.DeviceCloudHandler
import com.galrador.stub.iotcloud.IotCloudServer
import com.galrador.synchronous.utils.SyncCommandSender
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowWifiInfo
import standin.ble.StandInBleDevice
import standin.device.DeviceCommand
import standin.device.StandInDevice
import standin.device.SyncDeviceCodec
import standin.device.TcpStandInDevice
import java.time.Duration

class SyncRig(val sn: String = "JT30ZEB4ZE0A1234") : AutoCloseable {
    val app: Application = ApplicationProvider.getApplicationContext()
    val cloud: IotCloudServer = IotCloudServer().start()
    val device = standIn(sn)

    /** A stand-in device with this SN near the router "Home" (password secret123). */
    fun standIn(sn: String): StandInDevice = object : StandInDevice(sn) {
        override fun handle(command: DeviceCommand): Any? = super.handle(command).also {
            val server = state["host"] != null || !(state["url"] as? String).isNullOrEmpty()
            val wifi = state["wifi.ssid"] == state["router.ssid"] && state["wifi.password"] == state["router.password"] && server
            if (wifi || (state["ethernet"] != null && !(state["url"] as? String).isNullOrEmpty())) {
                DeviceCloudHandler.devices(cloud.store(), "online")
                    .getOrPut(sn) { JsonObject().apply { addProperty("sn", sn); addProperty("online", 1) } }
            }
        }
    }.apply {
        codec = SyncDeviceCodec()
        state.putAll(mapOf("sn" to sn, "productType" to 60L, "model" to 1L, "cpuId" to "CPU-$sn",
            "router.ssid" to "Home", "router.password" to "secret123"))
    }
    val tcp = TcpStandInDevice(device).start().apply { followUps = (device.codec as SyncDeviceCodec)::progress }
    private val answered = HashSet<ConnectivityManager.NetworkCallback>()

    init {
        // ARouter keeps the first test's app: its navigation without a context starts screens in this one
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, app)
        PhoneInternet.online = true
        if (System.getProperty("sync.log") != null) org.robolectric.shadows.ShadowLog.stream = System.out
        SpUtils.init(app)
        UserInfoStore.setUserIdString("42")
        UserInfoStore.setAccount("alex@example.com")
        // The app's device store is one database for the whole test run (its instance is static):
        // each test starts with it empty, so that no test finds the devices another one stored.
        Completable.fromAction { UsersDatabase.getInstance().deviceItemDao().deleteAllItems() }.subscribeOn(Schedulers.io()).blockingAwait()
        SpUtils.getInstance().put("service_host", cloud.baseUrl())
        SpUtils.getInstance().put(ConnectionManager.KEY_HOST, "127.0.0.1")
        SpUtils.getInstance().put(ConnectionManager.KEY_PORT, tcp.port)
        // The app sends the device the cloud's TCP server, as its setting says.
        SpUtils.getInstance().put("wifi_config", "127.0.0.1:6500")
        onHotspot("Device-$sn")
    }

    /** The phone on this Wi-Fi, with an address of the device's hotspot range. */
    fun onHotspot(ssid: String) {
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        @Suppress("DEPRECATION") wifi.isWifiEnabled = true
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().apply { shadowOf(this).setSSID(ssid) })
        shadowOf(wifi).setDhcpInfo(DhcpInfo().apply { ipAddress = (2 shl 24) or (4 shl 16) or (168 shl 8) or 192 })
    }

    private val started = ArrayList<Intent>()

    /** The screens the app has opened since the rig started, oldest first. */
    fun startedScreens(): List<Intent> {
        // Robolectric hands out the newest first.
        val newest = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        started.addAll(newest.reversed())
        return started
    }

    /** Runs until the app opens this screen; its Intent. */
    fun awaitScreen(type: Class<*>, timeoutMillis: Long = 15_000): Intent? {
        check(runUntil(timeoutMillis) { startedScreens().any { it.component?.className == type.name } }) { "the app did not open ${type.simpleName}" }
        return startedScreens().lastOrNull { it.component?.className == type.name }
    }

    /** The phone on the device's hotspot with the app's link to it up, as the hotspot screen leaves it. */
    fun linkToDevice() {
        ConnectionManager.getInstance().connect()
        check(runUntil { DeviceManager.getInstance().getParseInfo().parseSn == sn }) { "the device did not describe itself" }
    }

    /**
     * The device's Bluetooth side at this address; on the first call, the phone's Bluetooth on and
     * the BLE core set up as the app's start sets it up.
     */
    fun bleSide(mac: String = MAC, device: StandInDevice = this.device): StandInBleDevice {
        if (!bleUsed) {
            StandInBleDevice.freshCore()
            StandInBleDevice.prepareHost(app)
            EFBleManager.connectConfig = ConnectConfig.Builder().setTimeout(10000L).setRetryCount(0).build()
            EFBleManager.init(app)
            EFBleManager.registerHandler(BleEncryptHandler())
            EFBleManager.registerHandler(BleAuthHandler())
            EFBleManager.registerHandler(BleAuthMachineHandler())
        }
        bleUsed = true
        val sn = device.state["sn"] as String
        val ble = StandInBleDevice(mac, "ECO_HOME").install()
        val frames = EcoProtocol().apply {
            encryptType = 1
            setKeys(listOf(EncryptUtils.encryptMD5(sn.toByteArray()), CipherHelper.deriveIv(sn.toByteArray())))
        }
        ble.answerFrames(frames) { packet ->
            StandInBleDevice.securityAnswer(packet)?.let { return@answerFrames it }
            val reply = device.handle(DeviceCommand(SyncDeviceCodec.key(packet.cmdSet, packet.cmdId), packet.payload)) as? ByteArray
            // the module's own reports follow its reply
            SyncDeviceCodec.moduleProgress(packet.cmdId, device.state).forEachIndexed { i, report ->
                Handler(Looper.getMainLooper()).postDelayed({
                    // reports go out from the network module addressed to the module's own address
                    ble.notify(frames.encode(BleCommand(packet.dst, packet.dst, packet.cmdSet, SyncCommandSender.CMD_NET_STATE, report)))
                }, 500L * (i + 1))
            }
            reply
        }
        return ble
    }

    /** The commands the device has received, by action (or "<cmdSet>/<cmdId>"). */
    fun received(key: String): List<DeviceCommand> = device.commands.filter { it.key == key }

    /** Android joins every network the app has asked for (the device's hotspot). */
    fun joinRequestedNetworks() {
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(manager).networkCallbacks.filter { answered.add(it) }.forEach { it.onAvailable(ShadowNetwork.newInstance(answered.size)) }
    }

    /** runUntil, with Android joining each network the app asks for meanwhile. */
    fun until(timeoutMillis: Long = 15_000, condition: () -> Boolean): Boolean = runUntil(timeoutMillis) {
        joinRequestedNetworks()
        condition()
    }

    /** Every text the screen shows now, in order. */
    fun texts(activity: Activity): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    private var bleUsed = false

    override fun close() {
        if (bleUsed) StandInBleDevice.freshCore()
        EventBusUtil.disconnect()
        ConnectionManager.getInstance().release()
        DeviceManager.getInstance().clear()
        tcp.close()
        cloud.stop()
    }

    companion object {
        const val MAC = "AA:BB:CC:DD:EE:35"

        /** Runs the main looper (ten times faster than real time) until the condition holds; false on timeout. */
        fun runUntil(timeoutMillis: Long = 15_000, condition: () -> Boolean): Boolean {
            val end = System.currentTimeMillis() + timeoutMillis
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                if (condition()) return true
                Thread.sleep(2)
            }
            return condition()
        }
    }
}

/** Whether the phone reaches the internet (what NetworkUtils' ping finds out). */
@Implements(NetworkUtils::class)
class PhoneInternet {
    companion object {
        @Volatile
        @JvmStatic
        var online = true

        @JvmStatic
        @Implementation
        fun isAvailableByPing(ip: String?): Boolean = online
    }
}
