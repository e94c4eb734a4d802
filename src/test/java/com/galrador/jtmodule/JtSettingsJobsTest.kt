/*
 * The S1 settings jobs against the stand-in S1: the settings screen (S1SettingActivity started as
 * S1SettingActivity.start starts it, over MQTT: the rows show what the system reports, and smart
 * control switched on from its row reaches the system, whose new report shows on the row), and the
 * stop rule it rests on (a stop is confirmed only once the system reports it stopped), and
 * the space settings (the settings tab of an S1 in a space, S1SpaceDetailSubSettingsFragment held
 * by its S1SpaceDetailFragment with the device as "data": smart control switched on over MQTT, and
 * the space chosen in the space picker shows on its row), and
 * the S1's network row over BLE: the Wi-Fi choice lists the S1's networks, a wrong password fails
 * and the right one joins; the S1's weight and length rows: their pages' choices (lb, feet)
 * show on the rows on return, the temperature row unchanged; and its battery safety row over BLE:
 * the page lists the battery modules the S1 reports and loads them from the cloud; once those
 * settings close, another S1's list none ("No data") until its own report comes.
 */
package com.galrador.jtmodule

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.galrador.efsafety.EFBatteryInfoActivity
import com.galrador.energyStorageModule.unit.DeviceUnitSetActivity
import com.galrador.iot.IotApplication
import com.galrador.jtmodule.s1.proto.JtS1Sys
import com.galrador.jtmodule.s1.setting.JtLengthUnitSetActivity
import com.galrador.jtmodule.s1.setting.S1SettingActivity
import com.galrador.jtmodule.space.S1SpaceDetailFragment
import com.galrador.stub.iotcloud.BatteryCloudHandler
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import standin.device.JtS1DeviceCodec

@RunWith(RobolectricTestRunner::class)
@Config(application = IotApplication::class)
class JtSettingsJobsTest {
    private val hosts = JtHosts()

    @After
    fun tearDown() = hosts.close()

    private fun row(list: RecyclerView, title: String): android.view.View? {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 8000)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tv_setting_item)?.text?.toString() == title }
    }

    /** The S1 space page's settings tab in a plain host, once its list is shown. */
    private fun spaceSettingsTab(): FragmentActivity {
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        page.supportFragmentManager.beginTransaction().add(android.R.id.content, S1SpaceDetailFragment().apply {
            arguments = bundleOf("data" to hosts.deviceItem(4, connected = true), "SystemSubTabType" to 3)
        }).commitNow()
        assertTrue(JtHosts.runUntil { page.findViewById<RecyclerView>(R.id.recyclerView) != null })
        return page
    }

    private fun report() = JtS1Sys.EmsSysReport.parseFrom(hosts.device.state[JtS1DeviceCodec.REPORT] as ByteArray)

    @Test
    fun s1SettingSmartControlSwitchedOverMqtt() {
        hosts.device.state[JtS1DeviceCodec.REPORT] = JtS1Sys.EmsSysReport.newBuilder().setWorkMode(1).setSysRun(1)
            .setBackupSoc(15).setReserveSoc(20).build().toByteArray()
        hosts.connectMqtt()
        val intent = Intent(hosts.app, S1SettingActivity::class.java).putExtra("data", hosts.deviceItem(4, connected = true))
        val page = Robolectric.buildActivity(S1SettingActivity::class.java, intent).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rvSettings)
        // the system's report reaches the rows
        assertTrue(JtHosts.runUntil { row(list, "Work mode")?.findViewById<TextView>(R.id.tv_item_next)?.text?.toString() == "Backup" })
        assertEquals("15%", row(list, "Backup reserve")!!.findViewById<TextView>(R.id.tv_item_next).text.toString())
        assertEquals("20%", row(list, "Reserve SOC")!!.findViewById<TextView>(R.id.tv_item_next).text.toString())
        assertTrue(!row(list, "Smart control")!!.findViewById<CheckBox>(R.id.cb_item_switch).isChecked)

        row(list, "Smart control")!!.findViewById<CheckBox>(R.id.cb_item_switch).performClick()
        assertTrue(JtHosts.runUntil { report().smartControl == 1 })
        assertTrue(JtHosts.runUntil { row(list, "Smart control")?.findViewById<CheckBox>(R.id.cb_item_switch)?.isChecked == true })
        assertEquals(1, report().workMode)
    }

    private fun find(view: android.view.View, text: String): android.view.View? = when {
        view is TextView && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun s1StopConfirmedOnceTheSystemReportsItStopped() {
        hosts.device.state[JtS1DeviceCodec.REPORT] = JtS1Sys.EmsSysReport.newBuilder().setSysRun(1).build().toByteArray()
        hosts.connectMqtt()
        val intent = Intent(hosts.app, S1SettingActivity::class.java).putExtra("data", hosts.deviceItem(4, connected = true))
        val page = Robolectric.buildActivity(S1SettingActivity::class.java, intent).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rvSettings)
        assertTrue(JtHosts.runUntil { row(list, "Stop running") != null })
        row(list, "Stop running")!!.performClick()
        assertTrue(JtHosts.runUntil { shadowOf(hosts.app).latestPopupWindow?.isShowing == true })
        find(shadowOf(hosts.app).latestPopupWindow.contentView, "Yes")!!.performClick()
        assertTrue(JtHosts.runUntil { report().sysRun == 0 })
        // the wait for the stop ends with the system's report, not with the command's acknowledgement
        assertTrue(JtHosts.runUntil { !page.awaitingPowerResult })
        assertTrue(JtHosts.runUntil { row(list, "Turn on") != null })
    }

    @Test
    fun s1SpaceSettingsTabSmartControlSwitchedOverMqtt() {
        hosts.device.state[JtS1DeviceCodec.REPORT] = JtS1Sys.EmsSysReport.newBuilder().setWorkMode(1).setSysRun(1).build().toByteArray()
        hosts.connectMqtt()
        val page = spaceSettingsTab()
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(JtHosts.runUntil { row(list, "Work mode")?.findViewById<TextView>(R.id.tv_item_next)?.text?.toString() == "Backup" })
        val switch = { row(list, "Smart control")!!.findViewById<CheckBox>(R.id.cb_item_switch) }
        assertTrue(!switch().isChecked)

        switch().performClick()
        assertTrue(JtHosts.runUntil { report().smartControl == 1 })
        assertTrue(JtHosts.runUntil { switch().isChecked })
    }

    @Test
    fun s1SpaceSettingsTabShowsTheSpaceChosenInThePicker() {
        // The space picker isn't in this tree: its route is pointed at a plain page here.
        val path = "/mainPage/space/SpaceSelectActivity"
        Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes").apply { isAccessible = true }
            .let { @Suppress("UNCHECKED_CAST") (it.get(null) as MutableMap<String, RouteMeta>) }[path] =
            RouteMeta.build(RouteType.ACTIVITY, FragmentActivity::class.java, path, "mainPage", -1, Int.MIN_VALUE)
        hosts.routeHere()
        val page = spaceSettingsTab()
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(JtHosts.runUntil { row(list, "Space") != null })

        row(list, "Space")!!.performClick()
        shadowOf(page).receiveResult(shadowOf(page).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("spaceId", "s2").putExtra("spaceName", "Garage"))
        assertTrue(JtHosts.runUntil { row(list, "Space")?.findViewById<TextView>(R.id.tv_item_next)?.text?.toString() == "Garage" })
    }

    @Test
    fun s1NetworkSetFromItsSettingsRowOverBle() {
        hosts.homeWifi()
        hosts.cloud()
        hosts.connectBle()
        val intent = Intent(hosts.app, S1SettingActivity::class.java).putExtra("data", hosts.deviceItem(3))
        val list = Robolectric.buildActivity(S1SettingActivity::class.java, intent).setup().get().findViewById<RecyclerView>(R.id.rvSettings)
        assertTrue("the network row", JtHosts.runUntil { row(list, "Internet connection") != null })
        row(list, "Internet connection")!!.performClick()

        hosts.joinHomeWifi()
    }

    @Test
    fun s1WeightAndLengthUnitsSetFromTheirRows() {
        hosts.routeHere()
        val intent = Intent(hosts.app, S1SettingActivity::class.java).putExtra("data", hosts.deviceItem(4, connected = true))
        val page = Robolectric.buildActivity(S1SettingActivity::class.java, intent).setup()
        val list = page.get().findViewById<RecyclerView>(R.id.rvSettings)
        val units = { listOf("Temperature unit", "Length unit", "Weight unit").map {
            row(list, it)?.findViewById<TextView>(R.id.tv_item_next)?.text?.toString() } }
        assertTrue(JtHosts.runUntil { units() == listOf("°C", "m", "kg") })
        for ((title, type, choice) in listOf(Triple("Weight unit", DeviceUnitSetActivity::class.java, "lb"),
                Triple("Length unit", JtLengthUnitSetActivity::class.java, "ft"))) {
            row(list, title)!!.performClick()
            page.pause()
            val unitPage = hosts.opened(type)
            find(unitPage.get().window.decorView, choice)!!.performClick()
            unitPage.pause().stop().destroy()
            page.resume()
        }
        assertTrue(JtHosts.runUntil { units() == listOf("°C", "ft", "lb") })
    }

    @Test
    fun s1BatterySafetyListsTheReportedModulesOverBle() {
        val sns = listOf("HJ32240615000123", "HJ32240615000124", "HJ32240615000125")
        sns.forEach { BatteryCloudHandler.details(hosts.cloud().store())[it] = JsonObject().apply { addProperty("sn", it); addProperty("fixBmsLaunchDate", 1718409600L) } }
        val report = { modules: List<String> -> JtS1Sys.EmsSysReport.newBuilder().setWorkMode(1)
            .addAllModules(modules.map { JtS1Sys.ModuleInfo.newBuilder().setModuleSn(it).build() }).build().toByteArray() }
        hosts.device.state[JtS1DeviceCodec.REPORT] = report(sns.take(2))
        hosts.connectBle()
        val settings = { s1: JtHosts -> Robolectric.buildActivity(S1SettingActivity::class.java, Intent(hosts.app, S1SettingActivity::class.java).putExtra("data", s1.deviceItem(3))).setup() }
        val first = settings(hosts)
        val list = first.get().findViewById<RecyclerView>(R.id.rvSettings)
        val reported = { rows: RecyclerView -> JtHosts.runUntil { row(rows, "Work mode")?.findViewById<TextView>(R.id.tv_item_next)?.text?.toString() == "Backup" } }
        assertTrue("the report", reported(list))
        row(list, "Battery safety")!!.performClick()

        val page = hosts.opened(EFBatteryInfoActivity::class.java).get()
        assertTrue("the first module's details", JtHosts.runUntil { page.findViewById<TextView>(R.id.tvUseDate).text.toString() != "-" })
        val listed = { p: EFBatteryInfoActivity ->
            p.findViewById<View>(R.id.tvSN).performClick()
            val popup = shadowOf(hosts.app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.rvSelectList)
            popup.measure(0, 0)
            popup.layout(0, 0, 1080, 2000)
            (0 until popup.childCount).map { popup.getChildAt(it).findViewById<TextView>(R.id.tvSelectContent).text.toString() }
        }
        assertEquals(sns.take(2), listed(page))

        // another S1's settings once the first's have closed: no modules until its own report (held back)
        first.pause().stop().destroy()
        val other = JtHosts("JT30ZEB5ZE0A0002", "AA:BB:CC:DD:EE:31").apply { device.state[JtS1DeviceCodec.REPORT] = report(sns.drop(2)); connectBle() }
        other.device.answering = false
        val second = settings(other).get().findViewById<RecyclerView>(R.id.rvSettings)
        row(second, "Battery safety")!!.performClick()
        val empty = hosts.opened(EFBatteryInfoActivity::class.java).get().findViewById<TextView>(R.id.tvNoTitle)
        assertTrue("No data", empty.isShown && empty.text.toString() == "No data")
        other.device.answering = true
        assertTrue("its report", reported(second))
        row(second, "Battery safety")!!.performClick()
        assertEquals(sns.drop(2), listed(hosts.opened(EFBatteryInfoActivity::class.java).get()))
        other.close()
    }
}
