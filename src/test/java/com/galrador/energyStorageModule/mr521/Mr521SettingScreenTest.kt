/*
 * The MR521 settings screen (MR521SettingActivity, started by its start
 * Intent) against the stand-in device over MQTT (Mr521DeviceCodec) and the cloud stand-in: a setting
 * switched on the screen reaches the device and its report is what the row shows, power off/on is
 * confirmed, acked and shown on the button, the clear-data flow (device reset plus the cloud's
 * clear) ends in the success toast and unlink closes the screen; and the generator levels the user sets the wrong way round are
 * put right from the charge limits.
 */
package com.galrador.energyStorageModule.mr521

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.utils.CacheSettingUtils
import com.galrador.corebiz.mqtt.MqttSubscribeUtil
import com.galrador.base.BaseLifeActivity
import com.galrador.energyStorageModule.EsmBleLink
import com.galrador.energyStorageModule.EsmMqttLink
import com.galrador.energyStorageModule.R
import com.galrador.energyStorageModule.popup.DeviceResetUnLinkPopup
import com.galrador.energyStorageModule.mr521.setting.MR521SettingActivity
import com.galrador.energyStorageModule.mr521.setting.MR521SettingViewModel
import com.galrador.energyStorageModule.view.SettingSwitchItemView
import com.galrador.energyStorageModule.view.SettingValueItemView
import com.galrador.iot.IotApplication
import com.galrador.stub.iotcloud.DeviceCloudHandler
import com.google.gson.JsonObject
import device.AppState
import device.ConnectionMonitor
import device.DeviceAckListener
import device.SettingsTracker
import message.ResponseAck
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.Config
import session.UserSession
import standin.ble.StandInBleDevice.Companion.runUntil
import standin.device.Mr521DeviceCodec
import standin.device.StandInDevice
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = IotApplication::class)
class Mr521SettingScreenTest {
    private val sn = "MR521ZEB87654321"
    private lateinit var app: IotApplication
    private lateinit var link: EsmMqttLink
    /**
     * A getter rather than a stored value, so it always reads the cloud of the link that setUp
     * made for the current test.
     */
    private val cloud get() = link.cloud
    /**
     * Tests write the device's state map directly to seed its reports and read it back to see what
     * the app's commands changed.
     */
    private val device = StandInDevice(sn).apply { codec = Mr521DeviceCodec() }
    /**
     * Filled only by ackListener; the power test searches it for a successful ack with command id
     * 3.
     */
    private val acks = CopyOnWriteArrayList<ResponseAck>()
    /**
     * The bean is both put in UserSession and passed to MR521SettingActivity.start, so the session
     * and the screen's Intent describe the same device.
     */
    private val bean = DeviceListItemBean().apply {
        sn = this@Mr521SettingScreenTest.sn
        deviceName = "Barn MR521"
        productType = 42
        requestType = 4
        online = 1
    }
    private var screen: ActivityController<MR521SettingActivity>? = null
    /**
     * Keeps only callbacks whose result code is RESULT_ACK and that carry an ack; any other code
     * is dropped.
     */
    private val ackListener = object : DeviceAckListener {
        override fun onResponse(resultCode: Int, ack: ResponseAck?) {
            if (resultCode == ConnectionMonitor.RESULT_ACK && ack != null) acks.add(ack)
        }
    }

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        link = EsmMqttLink(app, device) { AppState.resetData() }
        // The app's Bluetooth, as IotApplication starts it (the screen's unlink disconnects through it).
        EsmBleLink.startCore(app)
        UserSession.setDeviceData(bean)
        MqttSubscribeUtil.subscribeDevice(sn)
        // Registered before any test sends a command, so no ack can arrive before the listener is
        // in place.
        ConnectionMonitor.register(ackListener)
    }

    @After
    fun tearDown() {
        // Null when a test never opened the screen, as in the generator test, and then the safe
        // calls skip the lifecycle teardown.
        screen?.pause()?.stop()?.destroy()
        ConnectionMonitor.unregister(ackListener)
        UserSession.setDeviceData(null)
        // Closed last, after the listener and the session data that refer to this device are gone.
        link.close()
    }

    /** Opens the settings as the device page does: the session on this device, then start(). */
    private fun open(): MR521SettingActivity {
        UserSession.getInstance().setDeviceOnline(true)
        // A blank Activity stands in for the device page: start() fires its Intent from it, and
        // nextStartedActivity hands that exact Intent to the settings activity.
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        MR521SettingActivity.start(page, bean)
        // Kept in screen so tearDown can take the activity through pause, stop and destroy.
        screen = Robolectric.buildActivity(MR521SettingActivity::class.java, shadowOf(page).nextStartedActivity).setup()
        return screen!!.get()
    }

    /** Lets the screen's 2-second refresh redraw the rows. */
    private fun redraw() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))

    /**
     * Searches the latest dialog's view tree depth first for a Button whose text equals label; the
     * first match in child order wins, and the !! fails the test if none is found.
     */
    private fun tapDialogButton(label: String) {
        fun find(v: View): Button? = when (v) {
            is Button -> v.takeIf { it.text.toString() == label }
            is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        find(ShadowDialog.getLatestDialog().window!!.decorView)!!.performClick()
        // Runs the work the click posted to the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun acAlwaysOnSwitchedOnTheScreenReachesTheDeviceAndItsReportIsShown() {
        // The discharge limit of 10 seeds the always-on minimum checked below: 10 plus 5 gives 15.
        device.state["cmsMinDsgSoc"] = 10
        device.state["acOutFreq"] = 60
        // The screen is opened only once AppState holds this report, so its first draw already has
        // the 60.
        SettingsTracker.requestStatus()
        assertTrue(runUntil { AppState.getDisplayProperty().acOutFreq == 60 })
        val activity = open()
        val frequency = activity.findViewById<SettingValueItemView>(R.id.item_ac_frequency)
        assertEquals(View.VISIBLE, frequency.visibility)
        // The row's value is the reported number followed by the frequency unit string, e.g. "60"
        // plus unit_freq.
        assertEquals("60" + activity.getString(R.string.unit_freq), frequency.valueView.text.toString())

        val alwaysOn = activity.findViewById<SettingSwitchItemView>(R.id.item_ac_always_on)
        // A single tap sends the setting; no confirmation dialog is involved.
        alwaysOn.performClick()
        // AC always-on for the high-voltage output keeps the AC on down to the discharge limit plus 5.
        assertTrue(runUntil { device.state["acHvAlwaysOn"] == true })
        assertEquals(15, device.state["acAlwaysOnMiniSoc"])
        assertTrue(runUntil { AppState.getDisplayProperty().acHvAlwaysOn })
        // With nothing cached the row shows what the device reported.
        CacheSettingUtils.clearAll()
        redraw()
        assertTrue(alwaysOn.switchValue)
        // Only the high-voltage flag was set, so the 120 V row stays off.
        assertFalse(activity.findViewById<SettingSwitchItemView>(R.id.item_ac_always_on_120v).switchValue)
    }

    @Test
    fun powerOffAndOnConfirmedOnTheScreenReachTheDeviceAndTheButtonFollows() {
        SettingsTracker.requestStatus()
        // Nothing is seeded here; the test waits only for AppState to hold a valid report.
        assertTrue(runUntil { AppState.isDataValid() })
        val activity = open()
        val power = activity.findViewById<TextView>(R.id.btn_power)
        // The button is labelled with the action it will take, power off while the device is on.
        assertEquals(activity.getString(R.string.device_power_off_mr521), power.text.toString())

        power.performClick()
        // The confirming dialog button carries the same label as the power button.
        tapDialogButton(activity.getString(R.string.device_power_off_mr521))
        assertTrue(runUntil { AppState.isPoweredOff() })
        assertEquals(true, device.state["devPowerOff"])
        assertTrue(runUntil { acks.any { it.cmdId() == 3 && it.isSuccess() } })
        // The label only changes on the next refresh, so the looper is advanced before checking
        // it.
        redraw()
        assertEquals(activity.getString(R.string.device_power_on_mr521), power.text.toString())

        power.performClick()
        tapDialogButton(activity.getString(R.string.device_power_on_mr521))
        assertTrue(runUntil { device.state["devPowerOff"] == false && !AppState.isPoweredOff() })
    }

    @Test
    fun clearDataOnTheScreenResetsTheDeviceAndClearsTheCloudRecordsThenUnlinkCloses() {
        // Seeding 50 lets the null check below show that the device reset wiped its state.
        device.state["acOutFreq"] = 50
        SettingsTracker.requestStatus()
        assertTrue(runUntil { AppState.getDisplayProperty().acOutFreq == 50 })
        val activity = open()

        activity.findViewById<View>(R.id.item_clear_data).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The clear goes ahead from the dialog's negative button, as the assertions that follow
        // require.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        assertTrue(runUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.device_clear_date_finish_toast) })
        // The reset must be the device's last command, with the cloud's clear request checked
        // separately.
        assertEquals(Mr521DeviceCodec.RESET, device.commands.last().key)
        assertEquals(null, device.state["acOutFreq"])
        assertTrue(cloud.requests().any { it.path.endsWith("device/data/clear") && it.body.contains(sn) })

        // Unlink: confirmed in its popup, the cloud unbinds the device and the screen closes.
        DeviceCloudHandler.devices(cloud.store(), "bound")[sn] = JsonObject().apply { addProperty("sn", sn) }
        // Sets the static mContext field of ARouter's internal _ARouter class to the application
        // by reflection (hence the null receiver) before the unlink tap.
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, app)
        activity.findViewById<View>(R.id.btn_unlink).performClick()
        // Reads the private popupWindow field of BaseLifeActivity; the cast fails the test if the
        // showing popup is not the unlink popup.
        val popup = BaseLifeActivity::class.java.getDeclaredField("popupWindow").apply { isAccessible = true }.get(activity)
        (popup as DeviceResetUnLinkPopup).confirmText.performClick()
        // The screen finishing is waited for first, then the cloud's bound map must no longer hold
        // the serial.
        assertTrue(runUntil { activity.isFinishing })
        assertFalse(DeviceCloudHandler.devices(cloud.store(), "bound").containsKey(sn))
    }

    @Test
    fun generatorLevelsSetTheWrongWayRoundAreTakenFromTheChargeLimits() {
        // The charge limits 10 and 95 are the values the generator levels are taken from.
        device.state["cmsMinDsgSoc"] = 10
        device.state["cmsMaxChgSoc"] = 95
        // No activity here: the view model is built and driven directly.
        val vm = MR521SettingViewModel(app)
        vm.requestStatus()
        // Waits until the report with the 95 upper limit has reached AppState, so checkOilLevel
        // has both limits to use.
        assertTrue(runUntil { AppState.getDisplayProperty().cmsMaxChgSoc == 95 })
        // An on level of 80 above an off level of 30 is the wrong-way-round case; checkOilLevel
        // replaces them with 10 and 95.
        vm.setOliOpen(80)
        vm.setOilClose(30)
        vm.checkOilLevel()
        assertTrue(runUntil { device.state["cmsOilOnSoc"] == 10 && device.state["cmsOilOffSoc"] == 95 })
        // The view model's own fields are replaced as well, not only the values sent to the
        // device.
        assertEquals(Pair(10, 95), Pair(vm.oliOpen, vm.oilClose))
    }
}
