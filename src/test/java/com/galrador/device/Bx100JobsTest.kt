/*
 * BX100 jobs: the chose-item screen's car-battery protection over BLE
 * (DeviceCommandManager), the ice maker's sensor checks over MQTT with the mask the screen's
 * header describes (a check is on when its bit is 0), and a zone's set temperature from
 * SetTemperatureDialog cached and shown again through TemperatureSetListener.
 */
package com.galrador.device

import android.content.Intent
import android.widget.CompoundButton
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galrador.common.utils.CacheSettingUtils
import com.galrador.device.bean.protocol.Bx100DeviceStatus
import com.galrador.device.ui.activity.Bx100ChoseItemActivity
import com.galrador.device.ui.activity.Bx100DetailActivity
import com.galrador.device.ui.activity.Bx100SensorManagerActivity
import com.galrador.device.widget.dialog.SetTemperatureDialog
import com.galrador.kt210module.DevicesHosts
import com.galrador.kt210module.DevicesHosts.Companion.num
import com.galrador.kt210module.DevicesHosts.Companion.runUntil
import command.DeviceCommand
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class Bx100JobsTest {
    private val hosts = DevicesHosts("BX10ZE1234567890")
    /**
     * Command type for sets, used with lastCommand to find what the device received.
     */
    private val set = DeviceCommand.CMD_SET

    @After
    fun tearDown() = hosts.close()

    /** A user's tap on a switch (the screens act only on pressed switches). */
    private fun tap(button: CompoundButton) {
        // The switch is pressed around the click because the screens act only on pressed switches.
        // Without it, a click changes the box and sends nothing.
        button.isPressed = true
        button.performClick()
        button.isPressed = false
    }

    @Test
    fun carBatteryProtectionLevelAndSwitchReachTheDeviceOverBle() {
        hosts.openSession(3)
        hosts.connectBle()
        // powerPbState 1 makes the protection switch start checked.
        Bx100DeviceStatus.update(JSONObject(mapOf("pd.powerPbState" to 1)))
        val intent = Intent(ApplicationProvider.getApplicationContext(), Bx100ChoseItemActivity::class.java)
            .putExtra(Bx100ChoseItemActivity.TITLE_KEY, "Car battery protection")
            .putExtra(Bx100ChoseItemActivity.ITEM_TYPE_KEY, "car_battery_protection")
            .putExtra(Bx100ChoseItemActivity.CURRENT_INDEX_KEY, 0)
            .putStringArrayListExtra(Bx100ChoseItemActivity.ITEM_DATES_KEY, arrayListOf("Low", "Middle", "High"))
        val page = Robolectric.buildActivity(Bx100ChoseItemActivity::class.java, intent).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        val protection = page.findViewById<CompoundButton>(R.id.protectionSwitch)
        assertTrue(protection.isChecked)
        // The condition never holds, so this only lets pending BLE and UI work run before the
        // first tap.
        runUntil(200) { false }

        // Tapping row 2 ("High") sends level 2 as powerPbLevel with the car-battery-protection id.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertTrue(runUntil { hosts.lastCommand(set, DeviceCommand.ID_CAR_BATTERY_PROTECTION) != null })
        assertEquals(2, num(hosts.lastCommand(set, DeviceCommand.ID_CAR_BATTERY_PROTECTION)!!["powerPbLevel"]))

        // switched off: the level is kept, the list hides, the device's report comes back as the reply
        tap(protection)
        // Switching off hides the list but keeps level 2 on the device. The state becomes 0 once
        // the device's report comes back.
        assertTrue(runUntil { Bx100DeviceStatus.pd.powerPbState?.toInt() == 0 })
        assertEquals(2, num(hosts.device.state["pd.powerPbLevel"]))
        assertEquals(android.view.View.GONE, list.visibility)
    }

    @Test
    fun sensorSwitchesSendTheMaskWithACheckOnAtBit0() {
        hosts.openSession(4)
        hosts.connectMqtt()
        // basket (bit 1), water level (bit 2) and water temperature (bit 4) checks all off
        Bx100DeviceStatus.update(JSONObject(mapOf("pd.sensorAdv" to 22)))
        val page = Robolectric.buildActivity(Bx100SensorManagerActivity::class.java).setup().get()
        val basket = page.findViewById<CompoundButton>(R.id.basketSwitch)
        val level = page.findViewById<CompoundButton>(R.id.waterLevelSwitch)
        val temp = page.findViewById<CompoundButton>(R.id.waterTempSwitch)
        assertTrue(!basket.isChecked && !level.isChecked && !temp.isChecked)

        tap(basket)
        // Turning the basket on clears bit 1: 22 − 2 = 20.
        assertTrue(runUntil { Bx100DeviceStatus.pd.sensorAdv?.toInt() == 20 })
        tap(level)
        // Turning the water level on clears bit 2: 20 − 4 = 16.
        assertTrue(runUntil { Bx100DeviceStatus.pd.sensorAdv?.toInt() == 16 })
        tap(basket)
        // Turning the basket off again sets bit 1: 16 + 2 = 18.
        assertTrue(runUntil { Bx100DeviceStatus.pd.sensorAdv?.toInt() == 18 })
        // The device received the three masks in tap order.
        assertEquals(listOf(20, 16, 18), hosts.device.commands.map { num((it.body as Map<*, *>)["sensorAdv"]) })

        // shown again from the device's report: water level on, basket and temperature off
        val again = Robolectric.buildActivity(Bx100SensorManagerActivity::class.java).setup().get()
        assertTrue(!again.findViewById<CompoundButton>(R.id.basketSwitch).isChecked)
        assertTrue(again.findViewById<CompoundButton>(R.id.waterLevelSwitch).isChecked)
        // Rebuilt from mask 18, only bit 2 is clear, so only the water level check shows on.
        assertTrue(!again.findViewById<CompoundButton>(R.id.waterTempSwitch).isChecked)
    }

    @Test
    fun aSensorCheckTurnedOnBeforeTheDeviceReportedItsMaskSendsAValidMask() {
        hosts.openSession(4)
        hosts.connectMqtt()
        // Without a reported mask, turning the basket on sends 0, with every bit clear.
        Bx100DeviceStatus.update(JSONObject().put("pd.sensorAdv", JSONObject.NULL))
        val page = Robolectric.buildActivity(Bx100SensorManagerActivity::class.java).setup().get()

        tap(page.findViewById(R.id.basketSwitch))
        assertTrue(runUntil { hosts.device.commands.isNotEmpty() })
        assertEquals(0, num((hosts.device.commands[0].body as Map<*, *>)["sensorAdv"]))
    }

    @Test
    fun zoneTemperatureFromTheDialogIsCachedAndShown() {
        // The right zone's cached set temperature is shown as "4°C" when the screen opens.
        CacheSettingUtils.putValue("right_set_temp", 4)
        val page = Robolectric.buildActivity(Bx100DetailActivity::class.java).setup().get()
        val right = page.findViewById<TextView>(R.id.tvRightRegion)
        assertTrue(right.text.toString(), right.text.contains("4°C"))

        right.performClick()
        val dialog = ShadowDialog.getLatestDialog() as SetTemperatureDialog
        // The picker's value is an offset from MIN_TEMP, so -6 is set as -6 − MIN_TEMP.
        dialog.picker.value = -6 - SetTemperatureDialog.MIN_TEMP
        // The button row is the second child of the picker's parent. Its second child is tapped,
        // after which the value is expected to be cached.
        val buttons = (dialog.picker.parent as android.view.ViewGroup).getChildAt(1) as android.view.ViewGroup
        buttons.getChildAt(1).performClick()

        // Confirming caches -6 under "right_set_temp" and shows it in both the zone and the ice
        // temperature text.
        assertEquals(-6, CacheSettingUtils.getValueOrDefault("right_set_temp", 0))
        assertTrue(right.text.toString(), right.text.contains("-6°C"))
        assertTrue(page.findViewById<TextView>(R.id.tvRightIceTemp).text.contains("-6°C"))
    }
}
