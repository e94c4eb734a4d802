/*
 * Panel (pd303) jobs run through their view models, as their (missing) screens would call them:
 * the device log by day fetched from the cloud stand-in, and the circuit
 * current setting written back through CircuitManager; and the automation
 * editor opened by its route, set page by page and sent to the stand-in panel
 * (SmartPanelDeviceCodec) over MQTT; the energy dashboard started as
 * its caller starts it, showing the panel's energy from the cloud stand-in; the circuit list
 * updating a circuit's row in place when its power changes.
 */
package com.galrador.pd303

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import circuit.CircuitManager
import com.alibaba.android.arouter.launcher.ARouter
import com.galrador.pd303.automation.AutomationConditionSetFragment
import com.galrador.pd303.automation.AutomationConfigActivity
import com.galrador.pd303.automation.AutomationRepeatFragment
import com.galrador.pd303.automation.AutomationScheduleFragment
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.pd303.dashboard.DashBoardMainFragment
import com.galrador.pd303.dashboard.MaDashBoardActivity
import com.galrador.pd303.bean.AutomationConfig
import com.galrador.iot.IotApplication
import com.galrador.smartpanalmoudle.R
import com.galrador.kt210module.DevicesHosts
import com.galrador.kt210module.DevicesHosts.Companion.runUntil
import com.galrador.pd303.adapter.CircuitInfoAdapter
import com.galrador.pd303.adapter.CircuitListDiffUtils
import com.galrador.pd303.bean.CircuitInfo
import com.galrador.pd303.bean.ToggleListCircuitMultiBean
import com.galrador.pd303.viewmodel.DeviceLogViewModel
import com.galrador.pd303.viewmodel.ElectricCurrentViewModel
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.device.SmartPanelDeviceCodec
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class Pd303JobsTest {
    private val hosts = DevicesHosts("SP10ZE1234567890")
    private val zone = TimeZone.getDefault()

    @After
    fun tearDown() {
        TimeZone.setDefault(zone)
        hosts.close()
    }

    @Test
    fun deviceLogIsFetchedFromTheCloudAndGroupedByDayNewestFirst() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        val cloud = hosts.startCloud()
        cloud.store().put("panel.log.${hosts.sn}", JsonParser.parseString(
            "[{\"eventNo\":105,\"eventStatus\":1,\"reportTime\":\"2026-12-17 10:00:00\"}," +
                "{\"eventNo\":301,\"eventStatus\":0,\"reportTime\":\"2026-12-17 12:00:00\"}," +
                "{\"eventNo\":202,\"eventStatus\":0,\"reportTime\":\"2026-12-17 13:00:00\"}," +
                "{\"eventNo\":403,\"eventStatus\":1,\"reportTime\":\"2026-12-18 08:00:00\"}," +
                "{\"eventNo\":115,\"eventStatus\":1,\"reportTime\":\"2026-12-18 09:00:00\"}]").asJsonArray)
        val model = DeviceLogViewModel(hosts.app)

        model.fetchLogList(sn = hosts.sn)

        assertTrue(runUntil { model.notifyData.value!! > 0L })
        val days = model.groupLogs()
        assertEquals(2, days.size)
        // newest day first, each led by its header row
        assertEquals("2026/12/18", days[0][0].dateStr)
        assertEquals(listOf("Circuit 3&5 switched on"), days[0].drop(1).map { it.content })
        // the failed-discharge event is logged only when it happened (status 1), 403 never
        assertEquals(listOf("Grid power lost", "Circuit 5 switched on"), days[1].drop(1).map { it.content })
        assertEquals("sn=${hosts.sn}&page=1&size=20", cloud.requests().last().query)
    }

    @Test
    fun circuitCurrentEditIsSavedAndTheSplitPhasePartnerFollows() {
        CircuitManager.saveCircuits(listOf(
            CircuitInfo(circuitId = 1, circuitName = "Kitchen", circuitCurrent = 20),
            CircuitInfo(circuitId = 2, circuitName = "Dryer", circuitCurrent = 30),
            CircuitInfo(circuitId = 4, circuitName = "Dryer", circuitCurrent = 30, bySplitPhase = true, bySplitPhaseOtherId = 2)))
        val model = ElectricCurrentViewModel(hosts.app)

        val beans = model.buildSinglePhaseBeans()
        assertEquals(listOf(1, 2), beans.map { it.circuit.circuitId })
        beans[1].circuit.circuitCurrent = 40
        model.syncCircuitSelection(beans)

        val saved = CircuitManager.currentCircuits().associateBy { it.circuitId }
        assertEquals(20, saved[1]!!.circuitCurrent)
        assertEquals(40, saved[2]!!.circuitCurrent)
        assertEquals(40, saved[4]!!.circuitCurrent)
        // the option list marks the saved current; a current outside the steps marks none
        assertEquals(listOf(40), model.buildCurrentOptions(40).filter { it.selected }.map { it.value })
        assertTrue(model.buildCurrentOptions(35).none { it.selected })
    }

    @Test
    @Config(application = IotApplication::class)
    fun automationIsSetPageByPageFromItsRouteAndSentToThePanel() {
        hosts.device.codec = SmartPanelDeviceCodec()
        hosts.connectMqtt().openSession(4)
        shadowOf(hosts.app).clearNextStartedActivities()
        ARouter.getInstance().build("/SmartPanelModule/AutomationConfigActivity").withSerializable("config", AutomationConfig()).navigation(hosts.app)
        val started = shadowOf(hosts.app).nextStartedActivity
        assertEquals(AutomationConfigActivity::class.java.name, started.component!!.className)
        val screen = Robolectric.buildActivity(AutomationConfigActivity::class.java, started).setup().get()
        fun page(): Fragment {
            shadowOf(Looper.getMainLooper()).idle()
            // the page on top, as the user sees it
            return screen.supportFragmentManager.fragments.last { it.id == R.id.main_layout && !it.isHidden }
        }
        fun type(id: Int, text: String) = page().requireView().findViewById<EditText>(id).setText(text)
        fun tap(id: Int) = page().requireView().findViewById<View>(id).performClick()

        // the condition page first, given the config; the harmless mistake: no port or circuit
        assertTrue(page() is AutomationConditionSetFragment)
        assertTrue(page().requireArguments().getSerializable("config") is AutomationConfig)
        tap(R.id.btn_next)
        assertEquals("Enter the ports or circuits and a charge level from 1 to 100.", hosts.toasts().last())
        assertTrue(page() is AutomationConditionSetFragment)
        type(R.id.et_targets, "1")
        type(R.id.et_charge_level, "90")
        tap(R.id.btn_next)
        assertTrue(page() is AutomationScheduleFragment)
        // back returns to the condition page
        screen.onBackPressedDispatcher.onBackPressed()
        assertTrue(page() is AutomationConditionSetFragment)
        tap(R.id.btn_next)

        type(R.id.et_start_date, "2026-12-19")
        type(R.id.et_end_date, "2027-12-31")
        type(R.id.et_start_time, "08:00")
        type(R.id.et_end_time, "10:00")
        tap(R.id.btn_next)
        assertTrue(page() is AutomationRepeatFragment)
        // only the page on top shows; the condition page, shown again by back, is hidden once left
        assertEquals(1, screen.supportFragmentManager.fragments.count { it.id == R.id.main_layout && !it.isHidden })
        val days = page().requireView().findViewById<ViewGroup>(R.id.ll_days)
        days.getChildAt(0).performClick()
        days.getChildAt(2).performClick()
        tap(R.id.btn_save)
        assertTrue(screen.isFinishing)
        // the panel keeps it as its charge task in the first free slot: Monday and Wednesday, 08:00-10:00
        assertTrue(runUntil { hosts.device.state["task0"] != null })
        val task = hosts.device.state["task0"] as Map<*, *>
        assertEquals(listOf(1, 1, 5, 1, 90, listOf(2026, 12, 19), listOf(2027, 12, 31), listOf(listOf(8, 0, 10, 0))),
            listOf("type", "frequency", "days", "mask", "chargeLevel", "start", "end", "timers").map { task[it] })
    }

    @Test
    fun dashboardShowsTodaysEnergyOfTheChosenTypeFromTheCloud() {
        val cloud = hosts.startCloud()
        val now = System.currentTimeMillis()
        cloud.store().put("panel.energy.${hosts.sn}", JsonParser.parseString(
            "[{\"time\":$now,\"energyType\":2,\"kwh\":1.5},{\"time\":$now,\"energyType\":2,\"kwh\":2.0}," +
                "{\"time\":${now - 2 * 86_400_000L},\"energyType\":2,\"kwh\":9.0},{\"time\":$now,\"energyType\":3,\"kwh\":4.0}]").asJsonArray)
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        MaDashBoardActivity.start(caller, DeviceListItemBean().apply { sn = hosts.sn }, 2)
        val screen = Robolectric.buildActivity(MaDashBoardActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()
        fun page() = screen.supportFragmentManager.fragments.filterIsInstance<DashBoardMainFragment>()
            .firstOrNull { it.isResumed }?.view?.let { (it as TextView).text.toString() }

        // today's grid energy, the older record left out
        assertTrue(runUntil { page() == "3.5 kWh" })
        assertEquals("Grid", text(R.id.tvEnergyType))
        assertEquals("Today", text(R.id.tvTime))
        // picking the battery reloads the page with the battery's figure
        screen.selectEnergyType(3)
        assertTrue(runUntil { page() == "4.0 kWh" })
        assertEquals("Battery", text(R.id.tvEnergyType))
    }

    @Test
    fun circuitListUpdatesTheCircuitsOwnRowWhenItsPowerChanges() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = CircuitInfoAdapter(mutableListOf()).apply { setDiffCallback(CircuitListDiffUtils()) }
        val list = RecyclerView(host).apply { layoutManager = LinearLayoutManager(host); this.adapter = adapter }
        host.setContentView(list)
        fun kitchen(watts: Float) = ToggleListCircuitMultiBean(0, true, CircuitInfo(circuitId = 1, circuitName = "Kitchen", circuitPower = watts, circuitOpen = true))
        adapter.setDiffNewData(mutableListOf(kitchen(100f)))
        assertTrue(runUntil { list.childCount == 1 })
        val row = list.getChildAt(0).findViewById<TextView>(R.id.tvPower)
        // the next reading changes the same row, which is neither removed nor left stale
        adapter.setDiffNewData(mutableListOf(kitchen(250f)))
        assertTrue(runUntil { row.text.toString() == "250" })
    }
}
