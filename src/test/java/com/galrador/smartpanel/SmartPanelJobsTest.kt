/*
 * Smart panel jobs: the panel's event log by day run through
 * HomeEnergyLogViewModel, as its (missing) screen would call it, paging through the log the cloud
 * stand-in keeps for the signed-in user's panel.
 */
package com.galrador.smartpanel

import com.galrador.jni.bean.RtcHalData
import com.galrador.kt210module.DevicesHosts
import com.galrador.kt210module.DevicesHosts.Companion.runUntil
import com.galrador.smartpanel.bean.HomeEnergyLogDateBean
import com.galrador.smartpanel.bean.HomeEnergyLogDetailBean
import com.galrador.smartpanel.ui.viewmodel.HomeEnergyLogViewModel
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class SmartPanelJobsTest {
    private val hosts = DevicesHosts("SP10ZE1234567890")

    @After
    fun tearDown() = hosts.close()

    private fun record(code: Int, day: Calendar, sec: Int) = mapOf("log_num" to code, "rtc" to RtcHalData(
        day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH), 9, 5, sec))

    private fun titles(list: List<Any>) = list.map {
        if (it is HomeEnergyLogDateBean) "# " + it.title else (it as HomeEnergyLogDetailBean).content
    }

    @Test
    fun eventLogPagesFromTheCloudAreListedByDayNewestFirst() {
        val cloud = hosts.startCloud()
        val today = Calendar.getInstance()
        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }
        val march = Calendar.getInstance().apply { set(2026, Calendar.MARCH, 5) }
        val old = Calendar.getInstance().apply { set(2019, Calendar.MAY, 1) }
        // page 1: nine records of today and one of yesterday; page 2: one of March, one from 2019
        val records = (1..9).map { record(3, today, it) } + record(436, yesterday, 0) +
            record(19, march, 0) + record(0, old, 0)
        cloud.store().put("panel.bclog", JsonParser.parseString(Gson().toJson(records)).asJsonArray)
        hosts.openSession(4)
        val model = HomeEnergyLogViewModel(hosts.app)

        model.loadInitialLogs()
        assertTrue(runUntil { model.logsLiveData.value != null })
        val first = titles(model.logsLiveData.value!!)
        assertEquals(listOf("# Today") + List(9) { "Circuit 1: grid off" } + listOf("# Yesterday", "Power station 1 connected"), first)
        assertEquals("09:05:09", (model.logsLiveData.value!![1] as HomeEnergyLogDetailBean).time)

        model.logsLiveData.value = null
        model.loadLogs()
        assertTrue(runUntil { model.logsLiveData.value != null })
        // the next page continues the list; the record dated before 2021 is left out
        assertEquals(first + listOf("# 2026-03-05", "Circuit 3: grid off"), titles(model.logsLiveData.value!!))
        assertTrue(cloud.requests().last().query!!.contains("sn=page2"))
    }
}
