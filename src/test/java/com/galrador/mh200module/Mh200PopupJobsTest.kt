/*
 * The MH200 and KT210 popups shown on a screen as their hosts show
 * them: panels that show the device's state, and choices that reach the stand-in device over MQTT
 * (eco temperature, timers, standby/off, sub-mode) or the cloud stand-in (rename), with the
 * checks their code makes (a KT210 timer past the battery's time, an empty name).
 */
package com.galrador.mh200module

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.galrador.kt210module.DevicesHosts
import com.galrador.kt210module.DevicesHosts.Companion.num
import com.galrador.kt210module.DevicesHosts.Companion.runUntil
import com.galrador.kt210module.bean.KT210DeviceStatus
import com.galrador.mh200module.bean.DevicePowerStatusDataBean
import com.galrador.mh200module.bean.DeviceStatusDataBean
import com.galrador.mh200module.popup.BatteryStatusPopupWindow
import com.galrador.mh200module.popup.DeviceErrorPopup
import com.galrador.mh200module.popup.DeviceResetPopup
import com.galrador.mh200module.popup.DeviceStandbyOrOffPopupWindow
import com.galrador.mh200module.popup.DisconnectPopupWindow
import com.galrador.mh200module.popup.KT210BatteryDetailPopup
import com.galrador.mh200module.popup.KT210SetTimerPopupWindow
import com.galrador.mh200module.popup.Kt210SubModeSelectPopup
import com.galrador.mh200module.popup.Kt210WaterPopupWindow
import com.galrador.mh200module.popup.NameModifyPopup
import com.galrador.mh200module.popup.SetTempPopupWindow
import com.galrador.mh200module.popup.SetTimerPopupWindow
import com.galrador.stub.iotcloud.DeviceCloudHandler
import com.google.gson.Gson
import com.google.gson.JsonObject
import command.DeviceCommandSender
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import session.UserSession

/**
 * Each test builds its popups on new activities. Choices that go to the device are checked in
 * hosts.device.state through runUntil, and popups that send nothing are checked on their views
 * alone.
 */
@RunWith(RobolectricTestRunner::class)
class Mh200PopupJobsTest {
    /**
     * One DevicesHosts per test instance, holding the device with this serial, its session and any
     * cloud the test starts; tearDown closes it.
     */
    private val hosts = DevicesHosts("MH20ZE1234567890")
    private val gson = Gson()

    @After
    fun tearDown() = hosts.close()

    /**
     * setup() takes the activity through create, start and resume, so a popup shown on it has a
     * live window.
     */
    private fun host(): FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * Opens the session first and the MQTT link second; every test that sends to the device calls
     * this before it builds a popup.
     */
    private fun overMqtt() {
        hosts.openSession(4)
        hosts.connectMqtt()
    }

    @Test
    fun batteryPanelShowsChargingPowerChargeAndTimeLeft() {
        val popup = BatteryStatusPopupWindow(host())
        popup.showPopupWindow()
        // A negative batteryWatt is shown as its size, 120, with the charging mark visible.
        popup.updateStatus(gson.fromJson("{batteryWatt:-120,batterySoc:55,batteryDisChargeTime:90}", DevicePowerStatusDataBean::class.java))

        assertEquals("55", popup.contentView.findViewById<TextView>(R.id.battery_percent).text.toString())
        assertTrue(popup.contentView.findViewById<TextView>(R.id.battery_status_popup_input_watt).text.startsWith("120"))
        assertEquals(View.VISIBLE, popup.contentView.findViewById<View>(R.id.battery_charging_status).visibility)
        val timeLeft = popup.contentView.findViewById<TextView>(R.id.battery_discharge_time)
        // 90 minutes left is 1 h with 30 min over, shown as 01h30min.
        assertEquals("01h30min", timeLeft.text.toString())

        // a day or more: days and hours
        popup.updateStatus(gson.fromJson("{batteryWatt:200,batterySoc:40,batteryDisChargeTime:1530}", DevicePowerStatusDataBean::class.java))
        // 1530 minutes is 25.5 h, that is 1 day and 1 h with the minutes dropped, shown as 01d01h.
        assertEquals("01d01h", timeLeft.text.toString())

        // no snapshot: the panel closes
        popup.updateStatus(null)
        // runUntil waits for the popup to close rather than checking at once.
        assertTrue(runUntil { !popup.isShowing })
    }

    @Test
    fun ecoTemperatureAndTimerReachTheDevice() {
        overMqtt()
        var confirmed = 0
        val temp = SetTempPopupWindow(host()) { confirmed++ }
        // Binding the status gives the popup the device's eco temperature of 20 before a row is
        // picked.
        temp.bindDeviceStatus(gson.fromJson("{ecoTemp:20,tempMode:0}", DeviceStatusDataBean::class.java))
        // The test expects position 8 to be sent as an eco temperature of 24.
        temp.pickerView.setSelectedItemPosition(8)
        temp.confirmButton.performClick()
        // The callback passed to the constructor runs exactly once, on confirm.
        assertEquals(1, confirmed)
        // Waits for the eco temperature set command to reach the device, then reads the value the
        // device applied.
        assertTrue(runUntil { hosts.lastCommand(DeviceCommandSender.MH200_CMD_SET, DeviceCommandSender.MH200_ID_ECO_TEMP) != null })
        assertEquals(24, num(hosts.device.state["ecoTemp"]))

        val timer = SetTimerPopupWindow(host())
        // The test expects position 3 to be sent as a timingSetValue of 120, with timingEnable
        // turned on.
        timer.pickerView.setSelectedItemPosition(3)
        timer.confirmButton.performClick()
        assertTrue(runUntil { hosts.lastCommand(DeviceCommandSender.MH200_CMD_SET, DeviceCommandSender.MH200_ID_TIMER) != null })
        assertEquals(120, num(hosts.device.state["timingSetValue"]))
        assertEquals(1, num(hosts.device.state["timingEnable"]))
    }

    @Test
    fun aTimerConfirmedOnTheRowThePopupOpensWithReachesTheDevice() {
        overMqtt()
        val timer = SetTimerPopupWindow(host())
        // No row is picked, so the row the picker opens on is sent, and the test expects 150.
        timer.confirmButton.performClick()
        // the device records the command before it applies it: wait for the value itself
        assertTrue(runUntil { num(hosts.device.state["timingSetValue"]) == 150 })
    }

    @Test
    fun renameGoesToTheCloudAndTheSessionAndRefusesAnEmptyName() {
        overMqtt()
        val cloud = hosts.startCloud()
        // Puts the device in the cloud store's bound list under the name Heater, so the rename has
        // a record to change.
        DeviceCloudHandler.devices(cloud.store(), "bound")[hosts.sn] =
            JsonObject().apply { addProperty("sn", hosts.sn); addProperty("deviceName", "Heater") }
        val popup = NameModifyPopup(host())
        popup.showPopupWindow()
        val input = popup.contentView.findViewById<EditText>(R.id.et_input_name)
        val save = popup.contentView.findViewById<View>(R.id.tv_input_save)

        input.setText("")
        save.performClick()
        // A runUntil whose condition never holds just lets 300 ms pass, which gives any request
        // caused by the empty name time to appear.
        runUntil(300) { false }
        // No request path mentions a name, so the empty name never reached the cloud.
        assertTrue(cloud.requests().none { it.path.contains("name", ignoreCase = true) })

        input.setText("Cabin heater")
        save.performClick()
        // The new name may land on the session's customName or on its deviceName; either one
        // passes.
        assertTrue(runUntil { UserSession.getInstance().customName == "Cabin heater" || UserSession.getInstance().deviceName == "Cabin heater" })
        // The cloud store's record changes too, so the name reached both the cloud and the
        // session.
        assertEquals("Cabin heater", DeviceCloudHandler.devices(cloud.store(), "bound")[hosts.sn]!!.get("deviceName").asString)
    }

    @Test
    fun errorResetAndDisconnectNotices() {
        val page = host()
        val error = DeviceErrorPopup(page)
        // Code 105 is shown at the end of the code view, with the default message as the content.
        error.setErrorCode(105)
        assertTrue(error.errorCodeView.text.endsWith("105"))
        assertEquals(page.getString(R.string.device_error_message_default), error.errorContentView.text.toString())

        val reset = DeviceResetPopup(page)
        val choices = mutableListOf<Boolean>()
        reset.setOnItemClickListener { choices.add(it) }
        // The unbind type gives the confirm button the unbind title, and a click on it reports
        // true to the listener.
        reset.setType(DeviceResetPopup.TYPE_UNBIND)
        reset.showPopupWindow()
        val confirm = reset.getContentView().findViewById<TextView>(R.id.tv_setting_confirm)
        assertEquals(page.getString(R.string.device_setting_unbind_title), confirm.text.toString())
        confirm.performClick()
        assertEquals(listOf(true), choices)

        val disconnect = DisconnectPopupWindow(page)
        disconnect.showPopupWindow()
        runUntil(300) { false }
        // The notice is still up after 300 ms, so it does not close by itself; the confirm click
        // closes it.
        assertTrue(disconnect.isShowing)
        disconnect.contentView.findViewById<View>(R.id.disconnect_popup_confirm).performClick()
        assertTrue("timed out waiting for the popup to close", runUntil(1000) { !disconnect.isShowing })
    }

    @Test
    fun kt210BatteryPanelAndWaterTip() {
        KT210DeviceStatus.update(JSONObject(mapOf("sac.batSoc" to 130, "sac.batPwrWatt" to 80)))
        val page = host()
        val battery = KT210BatteryDetailPopup(page)
        battery.showPopupWindow()
        // refresh reads the status that was put into KT210DeviceStatus before the popup was built.
        battery.refresh()
        // a charge past 100 is shown as 100
        assertEquals("100", battery.contentView.findViewById<TextView>(R.id.battery_percent).text.toString())

        val water = Kt210WaterPopupWindow(page)
        water.showPopupWindow()
        runUntil(300) { false }
        // The tip stays open until btnOk is pressed, and it has to close within 1000 ms.
        water.contentView.findViewById<View>(R.id.btnOk).performClick()
        assertTrue("timed out waiting for the tip to close", runUntil(1000) { !water.isShowing })
    }

    @Test
    fun kt210StandbyOffAndSubModeReachTheDevice() {
        overMqtt()
        val page = host()
        val power = DeviceStandbyOrOffPopupWindow(page)
        power.showPopupWindow()
        // Tapping the Off row checks its box; the confirm then sends the choice, and the device's
        // sac.powerMode becomes 3.
        power.contentView.findViewById<View>(R.id.llOff).performClick()
        assertTrue(power.contentView.findViewById<CheckBox>(R.id.cbItemOff).isChecked)
        power.contentView.findViewById<View>(R.id.btnConfirm).performClick()
        assertTrue(runUntil { num(hosts.device.state["sac.powerMode"]) == 3 })

        val mode = Kt210SubModeSelectPopup(page)
        // setMode(3) sets the mode the popup starts from; tapping the eco view sends sac.subMode 2
        // and marks that view as selected.
        mode.setMode(3)
        mode.contentView.findViewById<View>(R.id.ecoModeView).performClick()
        assertTrue(runUntil { KT210DeviceStatus.sac.let { num(hosts.device.state["sac.subMode"]) } == 2 })
        assertTrue(mode.contentView.findViewById<View>(R.id.ecoModeView).isSelected)
    }

    @Test
    fun kt210TimerIsCappedByTheBatteryTime() {
        overMqtt()
        // on battery (bit 0 of powerSrc 0), battery pack present (bit 4), 45 minutes left
        KT210DeviceStatus.update(JSONObject(mapOf("sac.powerSrc" to 0x10, "sac.batDsgRemainTime" to 45)))
        val timer = KT210SetTimerPopupWindow(host())
        timer.showPopupWindow()
        // Position 1 is the choice that is sent as timeSet 60 once the battery time allows it.
        timer.pickerView.setSelectedItemPosition(1)
        timer.confirmButton.performClick()
        runUntil(300) { false }
        // With 45 minutes left the choice is refused: no command reaches the device, and the toast
        // shows the limit as 00 and 45.
        assertTrue(hosts.device.commands.isEmpty())
        assertTrue(hosts.toasts().last(), hosts.toasts().last().contains("00") && hosts.toasts().last().contains("45"))

        // Only the remaining time changes, to 600, and the same confirm then passes the check and
        // is sent.
        KT210DeviceStatus.update(JSONObject(mapOf("sac.batDsgRemainTime" to 600)))
        timer.confirmButton.performClick()
        // the device records the command before it applies it: wait for the value itself
        assertTrue(runUntil { num(hosts.device.state["sac.timeSet"]) == 60 })
    }
}
