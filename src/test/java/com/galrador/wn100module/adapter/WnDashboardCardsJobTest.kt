/*
 * The WN dashboard adapters whose screens are missing, shown in a plain list: a battery card
 * shows the charge time while its battery charges and the discharge time while it discharges; the
 * loads row of a system's device list adds up each WN's output less the load it feeds itself, and
 * shows the row offline while no WN gives output; a system card that comes back online drops the
 * offline background.
 */
package com.galrador.wn100module.adapter

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galrador.battery.ExtraBatteryView
import com.galrador.common.proto.Wn511Sys
import com.galrador.wn100module.R
import com.galrador.wn100module.bean.WnBatItemBean
import com.galrador.wn100module.bean.WnSysDeviceItemBean
import com.galrador.wn100module.utils.AutomationStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WnDashboardCardsJobTest {
    private fun show(adapter: RecyclerView.Adapter<*>): RecyclerView {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val list = RecyclerView(host).apply { layoutManager = LinearLayoutManager(host); this.adapter = adapter }
        host.setContentView(list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    @After
    fun tearDown() = AutomationStore.heartbeatMap().clear()

    @Test
    fun batteryCardShowsTheTimeOfItsDirection() {
        val charging = Wn511Sys.inverter_heartbeat.newBuilder().setBatSoc(40).setBatInputWatts(-5000).setChgRemainTime(125).setDsgRemainTime(900).build()
        val discharging = Wn511Sys.inverter_heartbeat.newBuilder().setBatSoc(80).setBatInputWatts(3000).setChgRemainTime(5).setDsgRemainTime(1500).build()
        val adapter = WnBatItemAdapter()
        adapter.setList(listOf(WnBatItemBean("HW51ZEH1RF110001", charging), WnBatItemBean("HW51ZEH1RF110002", discharging)))
        val list = show(adapter)

        val first = list.getChildAt(0)
        assertEquals("40", text(first, R.id.tvBatterySoc))
        assertEquals("02" to "05", text(first, R.id.tvBatteryHour) to text(first, R.id.tvBatteryMinute))
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.ivBatteryRemainTime).visibility)
        assertTrue(first.findViewById<ExtraBatteryView>(R.id.ebvBattery).isCharging)

        val second = list.getChildAt(1)
        assertEquals("25" to "00", text(second, R.id.tvBatteryHour) to text(second, R.id.tvBatteryMinute))
        assertEquals(View.GONE, second.findViewById<View>(R.id.ivBatteryRemainTime).visibility)
        assertFalse(second.findViewById<ExtraBatteryView>(R.id.ebvBattery).isCharging)
    }

    @Test
    fun loadsRowAddsEachWnsOutputLessItsOwnLoad() {
        AutomationStore.newProtocol = false
        AutomationStore.heartbeatMap()["HW51ZEH1RF110001"] =
            Wn511Sys.inverter_heartbeat.newBuilder().setInvOutputWatts(5000).setDynamicWatts(3000).build()
        AutomationStore.heartbeatMap()["HW51ZEH1RF110002"] =
            Wn511Sys.inverter_heartbeat.newBuilder().setInvOutputWatts(1200).setDynamicWatts(4000).build()
        val adapter = WnSysDeviceItemAdapter()
        adapter.setList(listOf(WnSysDeviceItemBean(5).apply { name = "Loads" }))
        var row = show(adapter).getChildAt(0)
        // 500 W less 300 W fed to the home, and 120 W all fed to the home
        assertEquals("200" to "W", text(row, R.id.socketPower) to text(row, R.id.socketPowerUnit))
        assertEquals(View.GONE, row.findViewById<View>(R.id.wn_sys_device_offline).visibility)

        // no output and a low voltage: the WN is off, so the row is
        AutomationStore.heartbeatMap().clear()
        AutomationStore.heartbeatMap()["HW51ZEH1RF110001"] = Wn511Sys.inverter_heartbeat.newBuilder().setInvOpVolt(950).build()
        row = show(adapter).getChildAt(0)
        assertEquals("0", text(row, R.id.socketPower))
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.wn_sys_device_offline).visibility)
        assertEquals(View.GONE, row.findViewById<View>(R.id.wn_sys_device_content_layout).visibility)
    }

    @Test
    fun systemCardBackOnlineLosesTheOfflineBackground() {
        val adapter = WnSysDeviceItemAdapter()
        adapter.setList(listOf(WnSysDeviceItemBean(3).apply { state = 0 }))
        val list = show(adapter)
        val card = list.getChildAt(0)
        // the same card view is rebound to the system, now online and folded
        adapter.setList(listOf(WnSysDeviceItemBean(3).apply { state = 3 }))
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertSame(card, list.getChildAt(0))
        assertNull(card.background)
    }
}
