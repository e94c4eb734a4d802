/*
 * KT210 jobs: the setting screens started by their Intents, driven as a user does,
 * their commands reaching the stand-in KT210 over MQTT and its reports coming back to
 * KT210DeviceStatus; the settings view model's beep and unbind at the device and the cloud.
 */
package com.galrador.kt210module

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galrador.common.utils.CacheSettingUtils
import com.galrador.kt210module.bean.KT210DeviceStatus
import com.galrador.kt210module.detail.KT210Controller
import com.galrador.kt210module.setting.KT210ChoseItemActivity
import com.galrador.kt210module.setting.KT210DrainModeActivity
import com.galrador.kt210module.setting.KT210OldDrainModeActivity
import com.galrador.kt210module.setting.KT210SettingViewModule
import com.galrador.kt210module.setting.KT210TempDisplayActivity
import com.galrador.mh200module.R
import com.galrador.stub.iotcloud.DeviceCloudHandler
import com.galrador.kt210module.DevicesHosts.Companion.num
import com.galrador.kt210module.DevicesHosts.Companion.runUntil
import com.google.gson.JsonObject
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Each test runs under Robolectric with a new DevicesHosts whose session says the device is
 * reached over MQTT. Commands the screens send go through the broker to the device, and the
 * device's reports come back into KT210DeviceStatus.
 */
@RunWith(RobolectricTestRunner::class)
class Kt210JobsTest {
    /**
     * A new instance is made for each test in setUp and closed in tearDown, so no broker, client
     * or device carries over between tests.
     */
    private lateinit var hosts: DevicesHosts
    /**
     * Every KT210 command checked here shares this command set, so lastCommand looks up keys such
     * as "<set>/<ID_SCREEN_TIMEOUT>".
     */
    private val set = KT210Controller.CMD_SET

    @Before
    fun setUp() {
        hosts = DevicesHosts()
        // The session must be opened before connectMqtt, because request type 4 is what marks the
        // device as reached over MQTT rather than BLE (3).
        hosts.openSession(4)
        hosts.connectMqtt()
    }

    /**
     * Closes the device's client, releases MqttClient and stops the broker, and the cloud and
     * Bluetooth too if a test started them.
     */
    @After
    fun tearDown() = hosts.close()

    /** What the KT210 reported before the screen opened (its last state report). */
    private fun reported(vararg entries: Pair<String, Any>) = KT210DeviceStatus.update(JSONObject(entries.toMap()))

    /**
     * Tapping row 2 ("5 min") of the five choices should send 300, the seconds in five minutes,
     * and cache that same 300 under "screen_standby_time".
     */
    @Test
    fun choseItemSendsTheScreenTimeoutAndCachesIt() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), KT210ChoseItemActivity::class.java)
            .putExtra(KT210ChoseItemActivity.KEY_TITLE, "Screen timeout")
            .putExtra(KT210ChoseItemActivity.KEY_ITEM_TYPE, "screen_timeout")
            .putExtra(KT210ChoseItemActivity.KEY_CURRENT_INDEX, 0)
            .putStringArrayListExtra(KT210ChoseItemActivity.KEY_ITEM_DATES, arrayListOf("30 s", "1 min", "5 min", "30 min", "Never"))
        val page = Robolectric.buildActivity(KT210ChoseItemActivity::class.java, intent).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.itemList)
        // The condition never holds, so this only runs the main looper for about 200 ms, letting
        // the list bind its rows before row 2 is looked up.
        runUntil(200) { false }

        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()

        assertTrue(runUntil { hosts.lastCommand(set, KT210Controller.ID_SCREEN_TIMEOUT) != null })
        // num is needed because gson may read the number as a Long or a Double, and assertEquals
        // would not match either against an Int.
        assertEquals(300, num(hosts.lastCommand(set, KT210Controller.ID_SCREEN_TIMEOUT)!!["screenTimeout"]))
        assertEquals(300, CacheSettingUtils.getValueOrDefault("screen_standby_time", -1))
        assertEquals(2, page.currentIndex)
    }

    @Test
    fun drainModeChangeIsReportedBackAndRefusedInDrainMode1() {
        // The status is set before the screen opens, so the screen starts on option zero (auto
        // drain off).
        reported("sac.mode" to 0, "sac.wteFthEn" to 0)
        val page = Robolectric.buildActivity(KT210DrainModeActivity::class.java).setup().get()
        val optionOne = page.findViewById<View>(R.id.drainOptionOne)
        val optionZero = page.findViewById<View>(R.id.drainOptionZero)
        assertTrue(optionZero.isSelected)

        optionOne.performClick()

        // the device takes auto drain (bit 0) and reports it back; the polled screen shows it
        assertTrue(runUntil { KT210DeviceStatus.sac.wteFthEn?.toInt() == 1 })
        assertEquals(1, hosts.device.state["sac.wteFthEn"].let(::num))
        // The screen picks up the new state by polling rather than at once, so it gets up to 3 s
        // to show it.
        assertTrue(runUntil(3000) { optionOne.isSelected && !optionZero.isSelected })

        // in the device's drain mode 1 auto drain can't be chosen: a toast, no command
        reported("sac.mode" to 1, "sac.wteFthEn" to 0)
        // Lets the screen take in the mode-1 report before the tap. Otherwise it would still act
        // as if in mode 0 and send the command.
        runUntil(1500) { false }
        // The count is taken before the tap, so an equal count afterwards shows that no command
        // was sent.
        val sent = hosts.device.commands.size
        optionOne.performClick()
        assertFalse(optionOne.isSelected)
        assertTrue(hosts.toasts().isNotEmpty())
        // Gives a late command 300 ms to reach the device before the count is compared.
        runUntil(300) { false }
        assertEquals(sent, hosts.device.commands.size)
    }

    @Test
    fun oldDrainScreenSwitchesToRemoteDrain() {
        reported("sac.mode" to 0, "sac.wteFthEn" to 1)
        val page = Robolectric.buildActivity(KT210OldDrainModeActivity::class.java).setup().get()
        val auto = page.findViewById<View>(R.id.autoDrainOption)
        val remote = page.findViewById<View>(R.id.remoteDrainOption)
        assertTrue(auto.isSelected)

        remote.performClick()

        // The selection moves as soon as the option is tapped, before the device has reported
        // anything back.
        assertTrue(remote.isSelected && !auto.isSelected)
        assertTrue(runUntil { KT210DeviceStatus.sac.wteFthEn?.toInt() == 0 })
        assertEquals(0, num(hosts.lastCommand(set, KT210Controller.ID_DRAIN)!!["wteFthEn"]))
    }

    @Test
    fun tempDisplaySwitchesToTheAirOutlet() {
        reported("sac.tempDisplay" to 0)
        val page = Robolectric.buildActivity(KT210TempDisplayActivity::class.java).setup().get()
        val env = page.findViewById<android.widget.CheckBox>(R.id.cbEnvTemp)
        val outlet = page.findViewById<android.widget.CheckBox>(R.id.cbAirOutlet)
        assertTrue(env.isChecked)

        // The tap goes to the whole row, not the checkbox, as a user's tap would.
        page.findViewById<View>(R.id.layoutAirOutlet).performClick()

        assertTrue(outlet.isChecked && !env.isChecked)
        assertTrue(runUntil { KT210DeviceStatus.sac.tempDisplay?.toInt() == 1 })
        assertEquals(1, num(hosts.device.state["sac.tempDisplay"]))
    }

    @Test
    fun settingsViewModelSetsTheBeepAndUnbindsAtTheCloud() {
        val cloud = hosts.startCloud()
        val bound = JsonObject().apply { addProperty("sn", hosts.sn); addProperty("deviceName", "Cooler") }
        // The device is put in the cloud's "bound" list under its SN, so the unbind has an entry
        // to remove.
        DeviceCloudHandler.devices(cloud.store(), "bound")[hosts.sn] = bound
        // the app's Bluetooth is set up (the unbind lets go of the device's link too)
        hosts.initBle()
        val model = KT210SettingViewModule(hosts.app)

        model.setBeepFlag(1)
        assertTrue(runUntil { hosts.lastCommand(set, KT210Controller.ID_BEEP) != null })
        assertEquals(1, num(hosts.lastCommand(set, KT210Controller.ID_BEEP)!!["beepEn"]))

        // openSession(4) resets the session and also supplies the device item the unbind needs.
        model.unbindDevice(hosts.openSession(4))
        assertTrue(runUntil { !DeviceCloudHandler.devices(cloud.store(), "bound").containsKey(hosts.sn) })
        // The last unbind request the cloud recorded must carry this device's SN in its JSON body.
        assertEquals(hosts.sn, cloud.requests().last { it.path == "app/device/unbind" }.json().get("sn").asString)
    }
}
