/*
 * The PR708 settings screen, started with the Intent its caller sends, on the
 * device's two links: a charge power chosen in the screen reaches the stand-in device over BLE and
 * over MQTT, and the row shows the value the device then reports; the AC frequency is refused with
 * the screen's notice while the AC output is on; a dropped BLE link shows the disconnect notice;
 * the reset reaches the device and the unlink unbinds it at the cloud and leaves the screen.
 */
package com.galrador.energyStorageModule.pr708

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import blecallback.BleConnectCallback
import blecipher.CipherHelper
import com.blankj.utilcode.util.EncryptUtils
import com.galrador.PrivacyPolicyHelper
import com.galrador.base.utils.SpUtils
import com.galrador.common.ble.handler.BleAuthHandler
import com.galrador.common.ble.handler.BleAuthMachineHandler
import com.galrador.common.ble.handler.BleEncryptHandler
import com.galrador.common.ble.handler.SecurityCommands
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.utils.CacheSettingUtils
import com.galrador.common.utils.UserInfoStore
import com.galrador.corebiz.bluetooth.EFBleManager
import com.galrador.corebiz.bluetooth.bean.BleDeviceItemBean
import com.galrador.corebiz.bluetooth.protocol.BleCommand
import com.galrador.corebiz.bluetooth.protocol.EcoProtocol
import com.galrador.corebiz.mqtt.MqttClient
import com.galrador.energyStorageModule.EsmBleLink
import com.galrador.energyStorageModule.R
import com.galrador.iot.IotApplication
import com.galrador.stub.iotcloud.IotCloudServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import session.UserSession
import standin.ble.StandInBleDevice
import standin.device.DeviceCommand
import standin.device.MqttStandInDevice
import standin.device.Pr708DeviceCodec
import standin.device.StandInDevice
import standin.mqtt.StandInBroker
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = IotApplication::class)
class Pr708SettingJobsTest {
    private val sn = "PR708JAB12345678"
    private val mac = "AA:BB:CC:DD:70:08"
    private lateinit var app: IotApplication
    private lateinit var cloud: IotCloudServer
    private val device = StandInDevice(sn).apply {
        codec = Pr708DeviceCodec()
        state.putAll(Pr708DeviceCodec.FACTORY)
    }
    private var broker: StandInBroker? = null
    private var deviceLink: MqttStandInDevice? = null
    private var screen: ActivityController<PR708SettingActivity>? = null

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        PrivacyPolicyHelper.agree()
        UserInfoStore.setUserIdString("42")
        cloud = IotCloudServer().start()
        SpUtils.getInstance().put("service_host", cloud.baseUrl())
        CacheSettingUtils.clearAll()
    }

    @After
    fun tearDown() {
        screen?.pause()?.stop()?.destroy()
        deviceLink?.close()
        MqttClient.getInstance().release()
        broker?.close()
        StandInBleDevice.freshCore(app)
        cloud.stop()
    }

    private fun bean(requestType: Int) = DeviceListItemBean().apply {
        sn = this@Pr708SettingJobsTest.sn
        bleAddress = mac
        productType = 41
        deviceName = "Garage PR708"
        this.requestType = requestType
        online = 1
        isShareDevice = 0
        isConnected = requestType == 3
    }

    /** The device's side of the link: the key and IV from its serial number, as the app's. */
    private fun deviceProtocol() = EcoProtocol().apply {
        encryptType = 1
        setKeys(listOf(EncryptUtils.encryptMD5(sn.toByteArray()), CipherHelper.deriveIv(sn.toByteArray())))
    }

    /** The stand-in device on BLE: each command goes to the device model, which then reports its boards' status. */
    private fun linkOverBle(): StandInBleDevice {
        StandInBleDevice.freshCore(app)
        StandInBleDevice.prepareHost(app)
        EFBleManager.connectConfig = bleconfig.ConnectConfig.Builder().setTimeout(10000L).setRetryCount(0).build()
        EFBleManager.init(app)
        EFBleManager.registerHandler(BleEncryptHandler())
        EFBleManager.registerHandler(BleAuthHandler())
        EFBleManager.registerHandler(BleAuthMachineHandler())
        val ble = StandInBleDevice(mac, "ECO_HOME").install()
        val protocol = deviceProtocol()
        ble.answerFrames(protocol) { command ->
            // The security commands of the link: this user is the device's owner.
            if (command.cmdSet == SecurityCommands.CMD_SET) {
                return@answerFrames when (command.cmdId) {
                    SecurityCommands.CMD_AUTH -> byteArrayOf(0)
                    SecurityCommands.CMD_AUTH_RECORD -> byteArrayOf(0)
                    else -> ByteArray(0)
                }
            }
            val key = "${command.cmdSet.toInt() and 0xff}/${command.cmdId.toInt() and 0xff}"
            device.handle(DeviceCommand(key, command.payload))
            android.os.Handler(Looper.getMainLooper()).post { reportStatus(ble, protocol) }
            ByteArray(0)
        }
        bleLink = ble to protocol
        val connected = CopyOnWriteArrayList<Any>()
        EFBleManager.instance.connectWithProtocol(BleDeviceItemBean(sn, mac, 1), EcoProtocol(), object : BleConnectCallback {
            override fun onSuccess(device: android.bluetooth.BluetoothDevice) {
                connected.add("ok")
            }

            override fun onFailed(device: android.bluetooth.BluetoothDevice?, status: Int, msg: String) {
                connected.add(status)
            }
        }, 1, 10_000, false)
        assertTrue(StandInBleDevice.runUntil { connected.isNotEmpty() })
        assertEquals(listOf<Any>("ok"), connected)
        return ble
    }

    private var bleLink: Pair<StandInBleDevice, EcoProtocol>? = null

    /** The device reports its boards' status on its own, as it does after a change and now and then. */
    private fun reportStatus(ble: StandInBleDevice = bleLink!!.first, protocol: EcoProtocol = bleLink!!.second) {
        ble.notify(protocol.encode(BleCommand(2, 0x20, 0x20, 2, Pr708DeviceCodec.pdStatus(device.state))))
        ble.notify(protocol.encode(BleCommand(5, 0x20, 0x20, 2, Pr708DeviceCodec.mpptStatus(device.state))))
    }

    /** The stand-in device on MQTT, and the app's MQTT link as the device's detail page opens it. */
    private fun linkOverMqtt() {
        broker = StandInBroker.start()
        SpUtils.getInstance().putString(MqttClient.KEY_SERVER_URI, broker!!.serverUri())
        deviceLink = MqttStandInDevice(device, broker!!.serverUri()).start()
        MqttClient.getInstance().connect(42L)
        assertTrue(StandInBleDevice.runUntil { MqttClient.getInstance().isConnected() && broker!!.hasConnected("app_42_") })
    }

    /** Opens the screen as the device's detail page does: the session on this device, then start(). */
    private fun open(bean: DeviceListItemBean): PR708SettingActivity {
        UserSession.setDeviceData(bean)
        val intent = Intent(app, PR708SettingActivity::class.java).putExtra("data", bean).putExtra("iotData", null as java.io.Serializable?)
        screen = Robolectric.buildActivity(PR708SettingActivity::class.java, intent).setup()
        return screen!!.get()
    }

    private fun vm(activity: PR708SettingActivity) = androidx.lifecycle.ViewModelProvider(activity).get(PR708SettingViewModel::class.java)

    private fun rows(activity: PR708SettingActivity): RecyclerView = activity.findViewById(R.id.rv_setting)

    /** The value a row shows (by its title), or null while the row is not there. */
    private fun rowValue(activity: PR708SettingActivity, title: Int): String? {
        val list = rows(activity)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i)
            val text = row.findViewById<TextView>(R.id.tv_setting_item)?.text?.toString()
            if (text == activity.getString(title)) return row.findViewById<TextView>(R.id.tv_item_next)?.text?.toString() ?: ""
        }
        return null
    }

    private fun tapRow(activity: PR708SettingActivity, title: Int) {
        val list = rows(activity)
        rowValue(activity, title)
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i)
            if (row.findViewById<TextView>(R.id.tv_setting_item)?.text?.toString() == activity.getString(title)) {
                row.performClick()
                shadowOf(Looper.getMainLooper()).idle()
                return
            }
        }
        throw AssertionError("no row " + activity.getString(title))
    }

    /** Chooses the battery-care preset (500 W) in the AC charge popup. */
    private fun chooseChargePreset(activity: PR708SettingActivity) {
        tapRow(activity, R.string.device_setting_general_ac_charging_speed)
        activity.chargeSettingPopup.radioGroup.check(R.id.rb_optimize)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun acChargePowerReachesTheDeviceOverBleAndTheRowShowsItsReport() {
        linkOverBle()
        val activity = open(bean(3))
        reportStatus()
        assertTrue(StandInBleDevice.runUntil { rowValue(activity, R.string.device_setting_general_ac_charging_speed) == "400W" })
        chooseChargePreset(activity)

        assertTrue(StandInBleDevice.runUntil { device.state["mpptcfgChgWatts"] == 500L })
        assertEquals("${0x20}/${0x41}", device.commands.last().key)
        // The device's status report reaches the screen through its packet listener.
        assertTrue(StandInBleDevice.runUntil { rowValue(activity, R.string.device_setting_general_ac_charging_speed) == "500W" })
    }

    @Test
    fun acChargePowerReachesTheDeviceOverMqttAndTheRowShowsItsReport() {
        linkOverMqtt()
        val activity = open(bean(4))
        // The screen asked the device for its properties; its answer is the row's value.
        assertTrue(StandInBleDevice.runUntil { rowValue(activity, R.string.device_setting_general_ac_charging_speed) == "400W" })
        chooseChargePreset(activity)

        assertTrue(StandInBleDevice.runUntil { device.state["mpptcfgChgWatts"] == 500L })
        assertEquals("32/65", device.commands.last().key)
        // Cached right away; the device's report then keeps it.
        assertTrue(StandInBleDevice.runUntil { rowValue(activity, R.string.device_setting_general_ac_charging_speed) == "500W" })
        CacheSettingUtils.clearAll()
        vm(activity).requestIotData()
        assertTrue(StandInBleDevice.runUntil { vm(activity).getIotData()?.mpptcfgChgWatts == 500 })
        assertEquals("500W", rowValue(activity, R.string.device_setting_general_ac_charging_speed))
    }

    @Test
    fun aDroppedBleLinkShowsTheDisconnectNoticeAndTheOverlay() {
        val ble = linkOverBle()
        val activity = open(bean(3))

        ble.dropConnection()

        assertTrue(StandInBleDevice.runUntil {
            ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message?.toString() } == activity.getString(R.string.device_ble_disconnected)
        })
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.view_connect_state).visibility)
    }

    @Test
    fun acFrequencyIsRefusedWithTheNoticeWhileTheAcOutputIsOn() {
        device.state["mpptcfgAcEnabled"] = 1L
        val ble = linkOverBle()
        val activity = open(bean(3))
        // The device reports its status (the AC output on) after a first command.
        vm(activity).setBeep(true)
        assertTrue(StandInBleDevice.runUntil { vm(activity).isAcOutputEnabled() })
        val before = ble.writes.size

        tapRow(activity, R.string.device_setting_general_ac_freq)

        val notice = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(activity.getString(R.string.setting_frequency_ac_output_disable), shadowOf(notice).message.toString())
        StandInBleDevice.runUntil(500) { false }
        assertEquals(before, ble.writes.size)
        assertTrue(device.commands.none { it.key.endsWith("/${0x46}") })
    }

    @Test
    fun resetReachesTheDeviceAndUnlinkUnbindsAtTheCloud() {
        device.state["mpptcfgChgWatts"] = 900L
        linkOverBle()
        cloud.store().put("device.bound", linkedMapOf(sn to mapOf("sn" to sn, "productType" to 41)))
        val activity = open(bean(3))

        tapRow(activity, R.string.device_clear_date_title)
        val confirm = ShadowAlertDialog.getLatestAlertDialog()
        confirm.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        assertTrue(StandInBleDevice.runUntil { device.state["mpptcfgChgWatts"] == 400L })
        assertEquals("32/${Pr708DeviceCodec.RESET}", device.commands.last().key)

        val list = rows(activity)
        rowValue(activity, R.string.device_setting_general)
        val unlink = (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<View>(R.id.tv_setting_btn_left) != null }
        unlink.findViewById<View>(R.id.tv_setting_btn_left).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The unlink popup asks first; its confirm unbinds the device at the cloud.
        val confirmUnlink = windowView<TextView>(R.id.tv_setting_confirm)
        assertEquals(activity.getString(R.string.device_setting_unbind_title), confirmUnlink.text.toString())
        confirmUnlink.performClick()
        assertTrue(StandInBleDevice.runUntil { activity.isFinishing })
        assertTrue(cloud.requests().any { it.path.endsWith("app/device/unbind") && it.body.contains(sn) })
    }

    /** The view with the id under root (the popups' window proxies don't look into their content). */
    private fun find(root: View, id: Int): View? = if (root.id == id) root else (root as? android.view.ViewGroup)?.let { group ->
        (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), id) }
    }

    /** A view in the newest window that has it (the popups show in windows of their own). */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> windowView(id: Int): T {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        var found: T? = null
        StandInBleDevice.runUntil {
            val views = global.javaClass.getMethod("getWindowViews").invoke(global) as List<View>
            found = views.reversed().firstNotNullOfOrNull { find(it, id) as T? }
            found != null
        }
        return found ?: throw AssertionError("no window shows the view")
    }
}
