/*
 * The MR521's ATS and auto-timeout screens, started as
 * MR521SettingActivity starts them, and the output and input view models as their screens call
 * them, against the stand-in device over MQTT
 * (Mr521DeviceCodec): a choice reaches the device, the device's report reaches AppState, and the
 * rules the screens rest on (exclusive ATS outputs and AC voltages, the timeout tip, the 5P8
 * discharge block, the power history's size) hold.
 */
package com.galrador.energyStorageModule.mr521

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.galrador.PrivacyPolicyHelper
import com.galrador.base.utils.SpUtils
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.utils.CacheSettingUtils
import com.galrador.common.utils.UserInfoStore
import com.galrador.corebiz.mqtt.MqttClient
import com.galrador.corebiz.mqtt.MqttSubscribeUtil
import com.galrador.energyStorageModule.bean.MR521OutputBean
import com.galrador.energyStorageModule.mr521.detail.MR521InputViewModel
import com.galrador.energyStorageModule.mr521.detail.MR521OutputViewModel
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrador.energyStorageModule.EsmBleLink
import com.galrador.energyStorageModule.R
import com.galrador.energyStorageModule.mr521.setting.AtsSettingActivity
import com.galrador.energyStorageModule.mr521.setting.DeviceTimeSettingActivity
import com.galrador.energyStorageModule.view.SettingSwitchItemView
import com.galrador.energyStorageModule.view.SettingValueItemView
import com.galrador.iot.IotApplication
import device.AppState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import session.UserSession
import standin.ble.StandInBleDevice
import standin.ble.StandInBleDevice.Companion.runUntil
import standin.device.MqttStandInDevice
import standin.device.Mr521DeviceCodec
import standin.device.StandInDevice
import standin.mqtt.StandInBroker

/**
 * These tests build their MQTT setup by hand: no IotCloudServer, and AppState is reset. The
 * session device is set before the app connects and subscribes to the device's topics, so its
 * reports reach AppState.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = IotApplication::class)
class Mr521JobsTest {
    private val sn = "MR521ZEB12345678"
    private lateinit var app: IotApplication
    /**
     * Mr521DeviceCodec lets the device read the MR521 commands and write its reports back.
     */
    private val device = StandInDevice(sn).apply { codec = Mr521DeviceCodec() }
    private lateinit var broker: StandInBroker
    private lateinit var deviceLink: MqttStandInDevice
    private val screens = ArrayList<ActivityController<out android.app.Activity>>()

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        PrivacyPolicyHelper.agree()
        UserInfoStore.setUserIdString("42")
        CacheSettingUtils.clearAll()
        // Clears any earlier report. Tests then wait for isDataValid to know a fresh report has
        // arrived.
        AppState.resetData()
        broker = StandInBroker.start()
        SpUtils.getInstance().putString(MqttClient.KEY_SERVER_URI, broker.serverUri())
        // The device is on the broker before the app connects, so its topics are live when the app
        // subscribes.
        deviceLink = MqttStandInDevice(device, broker.serverUri()).start()
        // The device's page opens its session and its MQTT link, listening to the device's reports.
        UserSession.setDeviceData(DeviceListItemBean().apply {
            sn = this@Mr521JobsTest.sn
            deviceName = "Cabin MR521"
            requestType = 4
            online = 1
        })
        MqttClient.getInstance().connect(42L)
        // The broker is expected to see the app's client under an id starting with "app_42_",
        // after the user id set above.
        assertTrue(runUntil { MqttClient.getInstance().isConnected() && broker.hasConnected("app_42_") })
        MqttSubscribeUtil.subscribeDevice(sn)
    }

    @After
    fun tearDown() {
        // Screens are destroyed before the core is reset and the MQTT client released. The
        // isInitialized checks let tearDown run even if setUp failed before assigning these.
        screens.forEach { it.pause().stop().destroy() }
        StandInBleDevice.freshCore(app)
        if (::deviceLink.isInitialized) deviceLink.close()
        MqttClient.getInstance().release()
        if (::broker.isInitialized) broker.close()
    }

    private fun openAts(): AtsSettingActivity {
        // The Intent carries no extras, so the screen's state comes only from the cache and
        // AppState.
        val controller = Robolectric.buildActivity(AtsSettingActivity::class.java, Intent(app, AtsSettingActivity::class.java)).setup()
        screens.add(controller)
        return controller.get()
    }

    @Test
    fun atsOutputChosenOnTheScreenReachesTheDeviceAndTheOtherOutputGoesOff() {
        val screen = openAts()
        val one = screen.findViewById<SettingSwitchItemView>(R.id.switch_mode_one)
        val two = screen.findViewById<SettingSwitchItemView>(R.id.switch_mode_two)
        // With no cached choice and no report yet, both outputs start off.
        assertFalse(one.getSwitchValue() || two.getSwitchValue())

        two.performClick()
        assertTrue(runUntil { device.state["atsAcOutSet"] == 2 })
        one.performClick()
        assertTrue(runUntil { device.state["atsAcOutSet"] == 1 })
        // Each choice is sent as a config write, whose key is CONFIG_WRITE.
        assertEquals(Mr521DeviceCodec.CONFIG_WRITE, device.commands.last().key)
        // Choosing output one turns output two off on the screen, so the two are exclusive.
        assertFalse(two.getSwitchValue())
        // The device's report reaches the app; a screen opened with no cached choice shows it.
        assertTrue(runUntil { AppState.isDataValid() && AppState.getDeviceData().atsAcOutSet == 1 })
        // Emptying the cache makes the reopened screen take its state from AppState's report.
        CacheSettingUtils.clearAll()
        val again = openAts()
        assertTrue(again.findViewById<SettingSwitchItemView>(R.id.switch_mode_one).getSwitchValue())

        // Turning the chosen output off leaves both off.
        one.performClick()
        // Tapping the chosen output again sends 0.
        assertTrue(runUntil { device.state["atsAcOutSet"] == 0 })
    }

    /** A view in the newest window that has it (the popups show in windows of their own). */
    private fun windowViews(): List<View> {
        // Calls the framework's WindowManagerGlobal through reflection to get the root of every
        // open window. Popups are not under the activity's own root. The list is reversed so the
        // newest window comes first.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        return (global.javaClass.getMethod("getWindowViews").invoke(global) as List<View>).reversed()
    }

    /**
     * Depth-first search that checks a view before its children and returns the first match.
     */
    private fun find(root: View, match: (View) -> Boolean): View? = if (match(root)) root else (root as? ViewGroup)?.let { group ->
        (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), match) }
    }

    /** Taps the popup's row showing text, then its confirm button. */
    private fun choose(text: String) {
        // Polls until the option's text shows in some window. It then climbs to the RecyclerView's
        // direct child, because the list item holds the click handling and the TextView does not.
        // The final runUntil with false only lets 200 ms of work run.
        var row: View? = null
        assertTrue(runUntil {
            row = windowViews().firstNotNullOfOrNull { window -> find(window) { it is TextView && it.id == R.id.tv_item_name && it.text.toString() == text } }
            row != null
        })
        var item: View = row!!
        while (item.parent !is RecyclerView) item = item.parent as View
        item.performClick()
        windowViews().firstNotNullOf { window -> find(window) { it.id == R.id.tv_confirm } }.performClick()
        runUntil(200) { false }
    }

    @Test
    fun atsOutputChosenOverBluetoothReachesTheDeviceAndItsReportComesBack() {
        // The same address goes into the session below. With requestType 3 and isConnected set,
        // the screen is expected to send over BLE.
        val mac = "AA:BB:CC:DD:05:21"
        EsmBleLink.connect(app, mac, device)
        UserSession.setDeviceData(UserSession.getInstance().getDeviceInfo().apply {
            bleAddress = mac
            requestType = 3
            isConnected = true
        })
        val screen = openAts()
        screen.findViewById<SettingSwitchItemView>(R.id.switch_mode_two).performClick()
        assertTrue(runUntil { device.state["atsAcOutSet"] == 2 })
        assertTrue(runUntil { AppState.isDataValid() && AppState.getDeviceData().atsAcOutSet == 2 })
    }

    @Test
    fun acTimeoutChosenInThePopupReachesTheDeviceAndTheRowShowsIt() {
        // These times are in minutes: acStandbyTime 60 is expected to show as "1 h", and the 360
        // sent below as "6 h".
        device.state["devStandbyTime"] = 120
        device.state["acStandbyTime"] = 60
        device.state["dcStandbyTime"] = 60
        // The device's report is in (the detail page has been talking to it).
        MR521InputViewModel(app).resetWeakLightSettings()
        // Waits until AppState holds the reported 120. The screen opened next then shows reported
        // values, not defaults.
        assertTrue(runUntil { AppState.getDeviceData().devStandbyTime == 120 })
        val controller = Robolectric.buildActivity(DeviceTimeSettingActivity::class.java, Intent(app, DeviceTimeSettingActivity::class.java)).setup()
        screens.add(controller)
        val screen = controller.get()
        val acRow = screen.findViewById<SettingValueItemView>(R.id.ac_timeout_item)
        assertEquals("1 h", acRow.valueView.text.toString())
        val tip = screen.findViewById<View>(R.id.tip_view)
        // The tip stays hidden while the AC timeout (60) is under the system timeout (120).
        assertEquals(View.GONE, tip.visibility)

        acRow.performClick()
        choose("6 h")
        assertTrue(runUntil { device.state["acStandbyTime"] == 360 })
        assertEquals("6 h", acRow.valueView.text.toString())
        // The system timeout (2 h) now ends the AC output's 6 h early: the screen says so.
        assertEquals(View.VISIBLE, tip.visibility)

        screen.findViewById<View>(R.id.screen_timeout_item).performClick()
        choose("30 s")
        // The screen timeout is in seconds: "30 s" is sent as 30.
        assertTrue(runUntil { device.state["screenOffTime"] == 30 })
        assertEquals("30 s", screen.findViewById<SettingValueItemView>(R.id.screen_timeout_item).valueView.text.toString())
    }

    @Test
    fun outputTogglesReachTheDeviceAndTheAcVoltagesExcludeEachOther() {
        val output = MR521OutputViewModel(app)
        // Low voltage is marked as on. Toggling high voltage is expected to cache ac_h_switch 1
        // and ac_switch 0, since the two voltages exclude each other.
        output.setOutputBean(MR521OutputBean(acLowVolIsEnable = true))
        output.toggleAcHighVol()
        assertTrue(runUntil { device.state["flowInfoAcHvOut"] == true })
        assertEquals(1, CacheSettingUtils.getValueOrDefault("ac_h_switch", -1))
        assertEquals(0, CacheSettingUtils.getValueOrDefault("ac_switch", -1))
        output.toggleDc()
        assertTrue(runUntil { device.state["flowInfoDcOut"] == true })

        // A connected 5P8 port blocks discharge until the device reports it may discharge.
        device.state["plugInInfo5P8DsgChg"] = 1
        output.setOutputBean(MR521OutputBean(ac5p8ConnectFlag = true))
        output.toggleAcLowVol()
        // The low-voltage toggle still reaches the device while the 5P8 port is connected.
        assertTrue(runUntil { device.state["flowInfoAcLvOut"] == true && AppState.getDeviceData().flowInfoAcLvOut })
        assertTrue(output.isAc5p8DischargeBlocked())
        device.state["plugInInfo5P8DsgChg"] = 0
        // Toggling DC again gets a fresh report, this time carrying plugInInfo5P8DsgChg 0.
        output.toggleDc()
        assertTrue(runUntil { AppState.getDeviceData().plugInInfo5P8DsgChg == 0 })
        assertFalse(output.isAc5p8DischargeBlocked())
        AppState.resetData()
        // With no valid report, the view model whose bean marks the 5P8 connected counts as
        // blocked. A new view model without that flag does not.
        assertTrue(output.isAc5p8DischargeBlocked())
        assertFalse(MR521OutputViewModel(app).isAc5p8DischargeBlocked())
    }

    @Test
    fun weakLightResetReachesTheDeviceAndThePowerHistoryKeepsTheLatestReadings() {
        device.state["pvLvWeakLight"] = true
        val input = MR521InputViewModel(app)
        input.resetWeakLightSettings()
        assertTrue(runUntil { device.state["pvLvWeakLight"] == false })
        // The reset sends false to the device and caches 0 under lv_weak_light.
        assertEquals(0, CacheSettingUtils.getValueOrDefault("lv_weak_light", -1))

        // For example, 31 readings of type 2 go in, and the buffer is expected to keep the last 30
        // (2 to 31), dropping the first. A type 5 reading is expected to create no buffer.
        for (watts in 1..31) input.addPower(2, watts)
        input.addPower(5, 99)
        assertEquals((2..31).toList(), input.bufferForType(2)!!.toList())
        assertNull(input.bufferForType(5))
    }
}
