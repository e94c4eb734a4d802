/*
 * The lab's AC switch, started with the Intent of LabFeaturesActivity.start, on the
 * device's three links: turning it on asks first, then the setting reaches the stand-in device over
 * BLE (type 3), over its own hotspot (type 1) and over MQTT (type 4, the auto-out form of a
 * second-model board); cancelling the question sends nothing and turning it off needs no question.
 */
package com.galrador.energyStorageModule.old.lab

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galrador.PrivacyPolicyHelper
import com.galrador.base.utils.SpUtils
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.helper.ConnectionManager
import com.galrador.common.utils.UserInfoStore
import com.galrador.corebiz.mqtt.MqttClient
import com.galrador.energyStorageModule.EsmBleLink
import com.galrador.energyStorageModule.R
import com.galrador.iot.IotApplication
import com.kyleduo.switchbutton.SwitchButton
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import session.UserSession
import standin.ble.StandInBleDevice
import standin.ble.StandInBleDevice.Companion.runUntil
import standin.device.MqttStandInDevice
import standin.device.StandInDevice
import standin.device.TcpStandInDevice
import standin.mqtt.StandInBroker

@RunWith(RobolectricTestRunner::class)
@Config(application = IotApplication::class)
class LabFeaturesJobsTest {
    private val sn = "DCABZ5RE4LAB0001"
    private val mac = "AA:BB:CC:DD:1A:B0"
    private lateinit var app: IotApplication
    private val device = StandInDevice(sn)
    /**
     * Links and servers opened by a test, closed in reverse order of opening.
     */
    private val closing = ArrayList<AutoCloseable>()

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        PrivacyPolicyHelper.agree()
        // User id 42 matches the 42L passed to MqttClient.connect and the app_42_ client the
        // broker is checked for.
        UserInfoStore.setUserIdString("42")
    }

    @After
    fun tearDown() {
        closing.asReversed().forEach { it.close() }
        MqttClient.getInstance().release()
        ConnectionManager.getInstance().release()
        StandInBleDevice.freshCore(app)
    }

    /**
     * isConnected and online are set on the bean, so the screen starts with the device marked
     * connected.
     */
    private fun open(requestType: Int, model: Int): LabFeaturesActivity {
        UserSession.setDeviceData(DeviceListItemBean().apply {
            sn = this@LabFeaturesJobsTest.sn
            bleAddress = mac
            this.requestType = requestType
            this.model = model
            online = 1
            isConnected = true
        })
        // The Intent is built directly, with labEnable false as its only extra.
        val intent = Intent(app, LabFeaturesActivity::class.java).putExtra("labEnable", false)
        return Robolectric.buildActivity(LabFeaturesActivity::class.java, intent).setup().get()
    }

    private fun tapSwitch(screen: LabFeaturesActivity) {
        screen.findViewById<SwitchButton>(R.id.switch_btn).performClick()
        // The popup or the command the tap triggers is posted to the main looper, so it is run
        // here.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun turnOn(screen: LabFeaturesActivity) {
        tapSwitch(screen)
        assertEquals(screen.getString(R.string.device_setting_lab_acon), screen.commonPopup.getTitleText().text.toString())
        screen.commonPopup.getConfirmButton().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.findViewById<SwitchButton>(R.id.switch_btn).isChecked)
    }

    @Test
    fun acAlwaysOnReachesTheDeviceOverBle() {
        // Connected before the screen opens, so the screen finds a live Bluetooth link.
        EsmBleLink.connect(app, mac, device)
        turnOn(open(3, 1))
        assertTrue(runUntil { device.commands.any { it.key == "32/84" } })
        // The BLE command is logged under key "32/84" with a one-byte body of 1 for on.
        assertArrayEquals(byteArrayOf(1), device.commands.last { it.key == "32/84" }.body as ByteArray)
    }

    @Test
    fun acAlwaysOnReachesTheDeviceOverItsHotspotAndOffNeedsNoQuestion() {
        val hotspot = TcpStandInDevice(device).start().also { closing.add(it) }
        // ConnectionManager reads the host and port from SpUtils, so both are stored before
        // connect().
        SpUtils.getInstance().put(ConnectionManager.KEY_HOST, "127.0.0.1")
        SpUtils.getInstance().put(ConnectionManager.KEY_PORT, hotspot.port)
        ConnectionManager.getInstance().connect()
        // the link is up once it has asked the device who it is (posted when it connects)
        assertTrue(runUntil { ConnectionManager.getInstance().isConnected() && device.commands.any { it.key == "getDeviceInfo" } })
        val screen = open(1, 1)
        turnOn(screen)
        // The device stores enabled as a Long, so it is compared with 1L here and 0L after the
        // second tap.
        assertTrue(runUntil { device.state["enabled"] == 1L })
        assertEquals("setAcAlwaysOn", device.commands.last().key)

        // Turning off sends straight away; no popup is confirmed here.
        tapSwitch(screen)
        assertTrue(runUntil { device.state["enabled"] == 0L })
        assertFalse(screen.findViewById<SwitchButton>(R.id.switch_btn).isChecked)
    }

    @Test
    fun acAutoOutReachesTheDeviceOverMqttAndACancelledQuestionSendsNothing() {
        val broker = StandInBroker.start().also { closing.add(it) }
        // closed in reverse: the device, then the app's client, then the broker (a broker stopped under
        // a connected client sets its automatic reconnect going)
        closing.add(AutoCloseable { MqttClient.getInstance().release() })
        // The app's client takes the broker address from SpUtils, so it is stored before connect.
        SpUtils.getInstance().putString(MqttClient.KEY_SERVER_URI, broker.serverUri())
        closing.add(MqttStandInDevice(device, broker.serverUri()).start())
        MqttClient.getInstance().connect(42L)
        assertTrue(runUntil { MqttClient.getInstance().isConnected() && broker.hasConnected("app_42_") })
        // Model 2 with type 4 selects the auto-out setting in place of the always-on one.
        val screen = open(4, 2)

        tapSwitch(screen)
        screen.commonPopup.getCancelButton().performClick()
        // The condition never holds, so this just waits out runUntil's limit of 500, giving any
        // stray command time to arrive.
        runUntil(500) { false }
        assertTrue(device.commands.isEmpty())
        assertFalse(screen.findViewById<SwitchButton>(R.id.switch_btn).isChecked)

        turnOn(screen)
        assertTrue(runUntil { device.state["acautooutConfig"] == 1L })
        // minAcoutSoc is set alongside the auto-out flag in the same turn-on.
        assertEquals(255L, device.state["minAcoutSoc"])
    }
}
