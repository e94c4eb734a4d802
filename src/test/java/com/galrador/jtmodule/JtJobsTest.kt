/*
 * The S1 jobs against the stand-in S1 and cloud: the task list (over BLE, a timed task
 * switched on from its row and acknowledged, a clashing feed-in task refused, another switched off
 * and on keeping its role), the task editor (the
 * list's editor adds a timed task over BLE, refusing one that clashes, and deletes it; the list shows
 * what the system holds),
 * the smart plugs (the plug list over MQTT, a plug switched from
 * its row) and the backup history (the paged outage history and its summary from the cloud).
 */
package com.galrador.jtmodule

import android.content.Intent
import android.widget.CheckBox
import android.widget.TextView
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.galrador.iot.IotApplication
import com.galrador.jtmodule.s1.dashboard.backup.BackUpHistoryActivity
import com.galrador.jtmodule.s1.detail.smartplug.S1SmartPlugDetailListActivity
import com.galrador.jtmodule.s1.proto.JtS1Sys
import com.galrador.jtmodule.s1.setting.automation.S1TimeTasksListActivity
import com.galrador.jtmodule.s1.setting.schedule.S1ScheduledTaskConfigActivity
import com.galrador.jtmodule.s1.util.DeviceConfig
import com.galrador.base.utils.TimeUtils
import org.robolectric.shadows.ShadowToast
import device.DeviceManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.device.JtS1DeviceCodec

/**
 * Robolectric tests that drive the S1 task list, task editor, smart-plug list and backup history
 * pages through their views, then check both the widgets and what the connected device recorded or
 * now holds.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = IotApplication::class)
class JtJobsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own hosts, which tearDown
     * closes afterwards.
     */
    private val hosts = JtHosts()

    @After
    fun tearDown() = hosts.close()

    /**
     * RecyclerView only has children after a measure and layout pass, and Robolectric does not run
     * one by itself, so this forces a pass before reading rows.
     */
    private fun rows(list: RecyclerView): List<android.view.View> {
        list.measure(0, 0)
        // The 4000-pixel height leaves room for every row these tests expect, and childCount only
        // counts rows that have been laid out.
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Decodes the task list the device currently holds under the given key (the timer list by
     * default). A missing or non-byte value gives an empty list, so callers like single() fail
     * clearly rather than throw on null.
     */
    private fun tasks(list: String = JtS1DeviceCodec.TIMER_LIST) = (hosts.device.state[list] as? ByteArray)
        ?.let { JtS1Sys.EmsTimerTaskCfgList.parseFrom(it).cfgList }.orEmpty()

    @Test
    fun taskListedAndSwitchedOnOverBle() {
        hosts.device.state[JtS1DeviceCodec.TIMER_LIST] = JtS1Sys.EmsTimerTaskCfgList.newBuilder().addCfg(
            JtS1Sys.EmsTimerTaskCfg.newBuilder().setTaskIndex(2).setTaskRole(1).setType(1).setEnable(false).setTimeMode(1)
                .addAllTimeParam(listOf(22, 0, 2, 0)).setPower(800)
                .setTimeZone(TimeUtils.parseTimeZoneOffset(DeviceConfig.getTimeZone()))
        ).build().toByteArray()
        // Two feed-in tasks. Task 6 (23:00-01:00, off) overlaps the timed task, and task 5
        // (12:00-14:00, on) does not. Rows appear in this stored order after the timed task.
        hosts.device.state[JtS1DeviceCodec.FEED_LIST] = JtS1Sys.EmsTimerTaskCfgList.newBuilder().addCfg(
            JtS1Sys.EmsTimerTaskCfg.newBuilder().setTaskIndex(6).setEnable(false).setTimeMode(1).addAllTimeParam(listOf(23, 0, 1, 0))
                .setTimeZone(TimeUtils.parseTimeZoneOffset(DeviceConfig.getTimeZone()))
        ).addCfg(
            JtS1Sys.EmsTimerTaskCfg.newBuilder().setTaskIndex(5).setTaskRole(1).setEnable(true).setTimeMode(1)
                .addAllTimeParam(listOf(12, 0, 14, 0)).setPower(600)
                .setTimeZone(TimeUtils.parseTimeZoneOffset(DeviceConfig.getTimeZone()))
        ).build().toByteArray()
        hosts.connectBle()
        // The page reads its device from the "data" extra.
        val intent = Intent(hosts.app, S1TimeTasksListActivity::class.java).putExtra("data", hosts.deviceItem(3))
        val page = Robolectric.buildActivity(S1TimeTasksListActivity::class.java, intent).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        // One timed row plus two feed-in rows gives three rows.
        assertTrue(JtHosts.runUntil { rows(list).size == 3 })
        // A lambda rather than a value, so each read re-lays out the list and picks up whatever
        // view is bound after the adapter refreshes.
        val row = { rows(list)[0] }
        // The window crosses midnight, so the end time carries "(+1)".
        assertEquals("22:00-02:00(+1),Daily", row().findViewById<TextView>(R.id.tvTimingTimeDesc).text.toString())
        assertEquals("Scheduled charging,800W max", row().findViewById<TextView>(R.id.tvTimingPowerDesc).text.toString())

        row().findViewById<CheckBox>(R.id.cbTimingTaskSwitch).performClick()
        // The switch has to change the device's stored task, not just the checkbox.
        assertTrue(JtHosts.runUntil { tasks().single().enable })
        assertTrue(JtHosts.runUntil { ShadowToast.getTextOfLatestToast()?.toString() == "Setting succeeded" })
        // After an acknowledged set, the page is expected to re-read the timer list, which shows
        // up as at least one TIMER_GET command.
        assertTrue(JtHosts.runUntil(3_000) { hosts.device.commands.count { it.key == JtS1DeviceCodec.TIMER_GET } >= 1 })
        assertTrue(row().findViewById<CheckBox>(R.id.cbTimingTaskSwitch).isChecked)
        // Switching on must leave the time window untouched.
        assertEquals(listOf(22, 0, 2, 0), tasks().single().timeParamList)

        // a feed-in task overlapping the switched-on timed task is refused: the switch goes back, nothing is sent
        assertTrue(JtHosts.runUntil { DeviceManager.getDevice(hosts.sn).timerTasks.single().enable })
        val clash = { rows(list)[1].findViewById<CheckBox>(R.id.cbTimingTaskSwitch) }
        // Task 6 (23:00-01:00) overlaps the now-enabled 22:00-02:00 task, so the page refuses it
        // locally.
        clash().performClick()
        assertEquals("This task clashes with another task.", ShadowToast.getTextOfLatestToast().toString())
        assertFalse(clash().isChecked)
        // The refusal happens before any command, so the device's feed list stays unchanged.
        assertTrue(hosts.device.commands.none { it.key == JtS1DeviceCodec.FEED_SET })

        // the other feed-in task (96/20, 96/22) switches off, then on again, keeping its role
        val feed = { rows(list)[2].findViewById<CheckBox>(R.id.cbTimingTaskSwitch) }
        assertEquals("12:00-14:00,Daily", rows(list)[2].findViewById<TextView>(R.id.tvTimingTimeDesc).text.toString())
        // With withIndex, n is 0 for the off click and 1 for the on click. Each click must raise
        // the FEED_GET count above n, so every toggle triggers its own re-read.
        for ((n, on) in listOf(false, true).withIndex()) {
            feed().performClick()
            assertTrue(JtHosts.runUntil { tasks(JtS1DeviceCodec.FEED_LIST).last().enable == on })
            assertTrue(JtHosts.runUntil(3_000) { hosts.device.commands.count { it.key == JtS1DeviceCodec.FEED_GET } > n })
            assertEquals(on, feed().isChecked)
        }
        assertEquals(1, tasks(JtS1DeviceCodec.FEED_LIST).last().taskRole)
    }

    @Test
    fun timedTaskAddedFromTheListThenDeletedOverBle() {
        hosts.cloud().store().put("jt.fee.${hosts.sn}.1", mapOf("feeType" to 2, "currency" to "USD",
            "prices" to mapOf("1" to listOf(0.12, 0.3), "2" to listOf(0.08))))
        hosts.device.state[JtS1DeviceCodec.TIMER_LIST] = JtS1Sys.EmsTimerTaskCfgList.newBuilder().addCfg(
            JtS1Sys.EmsTimerTaskCfg.newBuilder().setTaskIndex(2).setTaskRole(1).setType(1).setEnable(true).setTimeMode(1)
                .addAllTimeParam(listOf(22, 0, 2, 0)).setPower(800)
        ).build().toByteArray()
        hosts.connectBle()
        val intent = Intent(hosts.app, S1TimeTasksListActivity::class.java).putExtra("data", hosts.deviceItem(3))
        // The controller is kept so that pause and resume can make the list reload from the
        // device.
        val controller = Robolectric.buildActivity(S1TimeTasksListActivity::class.java, intent).setup()
        val page = controller.get()
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(JtHosts.runUntil { rows(list).size == 1 })

        // "Add a task" opens the editor (S1ScheduledTaskConfigActivity.start) after the highest index, 2
        page.findViewById<android.view.View>(R.id.clScheduledTaskSet).performClick()
        // The editor is built from the intent the list actually started, so it receives the extras
        // the list passed.
        val editor = Robolectric.buildActivity(S1ScheduledTaskConfigActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        assertTrue(JtHosts.runUntil { editor.findViewById<TextView>(R.id.tvElectricFee).text.toString() == "Electricity price: 0.08 to 0.3 USD per kWh" })
        fun type(id: Int, text: String) = editor.findViewById<EditText>(id).setText(text)
        type(R.id.etStartTime, "23:00")
        type(R.id.etEndTime, "01:00")
        type(R.id.etPower, "500")
        // Taps the first five day toggles, which the list later shows as "Weekdays".
        editor.findViewById<ViewGroup>(R.id.llDays).children.take(5).forEach { it.performClick() }
        // the harmless mistake: a window that clashes with the switched-on daily task is refused
        editor.findViewById<android.view.View>(R.id.btnSave).performClick()
        assertEquals("This task clashes with another task.", ShadowToast.getTextOfLatestToast().toString())
        // A clash is caught in the editor, so no TIMER_SET reaches the device.
        assertTrue(hosts.device.commands.none { it.key == JtS1DeviceCodec.TIMER_SET })
        // so is one in the early hours that the daily task, running past midnight, still covers
        ShadowToast.reset()
        // 01:00-03:00 overlaps the 00:00-02:00 part of the daily task that runs past midnight.
        type(R.id.etStartTime, "01:00")
        type(R.id.etEndTime, "03:00")
        editor.findViewById<android.view.View>(R.id.btnSave).performClick()
        assertEquals("This task clashes with another task.", ShadowToast.getTextOfLatestToast()?.toString())

        // A single-digit hour is accepted and later shown as "08:00".
        type(R.id.etStartTime, "8:00")
        type(R.id.etEndTime, "10:30")
        editor.findViewById<android.view.View>(R.id.btnSave).performClick()
        // The editor finishing marks a completed save.
        assertTrue(JtHosts.runUntil { editor.isFinishing })
        // The new task takes the index after the highest existing one: 2 + 1 = 3.
        assertEquals(listOf(2, 3), tasks().map { it.taskIndex })
        assertEquals(listOf(8, 0, 10, 30), tasks()[1].timeParamList)
        // The list shows what the system holds only after it is resumed and reloads.
        controller.pause().resume()
        assertTrue(JtHosts.runUntil { rows(list).size == 2 })
        assertEquals("08:00-10:30,Weekdays", rows(list)[1].findViewById<TextView>(R.id.tvTimingTimeDesc).text.toString())
        assertEquals("Scheduled charging,500W max", rows(list)[1].findViewById<TextView>(R.id.tvTimingPowerDesc).text.toString())

        // tapping the task opens the editor on it (startWithTask); delete removes it from the system
        rows(list)[1].performClick()
        // The editor opened from a row is filled from that task, so its end time reads 10:30.
        val change = Robolectric.buildActivity(S1ScheduledTaskConfigActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        assertEquals("10:30", change.findViewById<EditText>(R.id.etEndTime).text.toString())
        change.findViewById<android.view.View>(R.id.btnDelete).performClick()
        assertTrue(JtHosts.runUntil { change.isFinishing })
        // Deleting removes index 3 and leaves task 2 alone.
        assertEquals(listOf(2), tasks().map { it.taskIndex })
        controller.pause().resume()
        assertTrue(JtHosts.runUntil { rows(list).size == 1 })
    }

    @Test
    fun smartPlugSwitchedOverMqtt() {
        fun plug(sn: String, name: String, on: Boolean) = JtS1Sys.PlugInfo.newBuilder().setSn(sn).setName(name)
            .setOnline(true).setSwitchState(on).setPower(if (on) 120 else 0).setModuleAddr(213).build()
        hosts.device.state[JtS1DeviceCodec.PLUG_LIST] = JtS1Sys.PlugList.newBuilder()
            .addPlug(plug("PLUG0001", "Kettle", true)).addPlug(plug("PLUG0002", "", false)).build().toByteArray()
        // The plug list goes over MQTT, while the task tests use BLE.
        hosts.connectMqtt()

        val intent = Intent(hosts.app, S1SmartPlugDetailListActivity::class.java)
            .putExtra("data", hosts.deviceItem(4)).putExtra("moduleAddr", 213)
        val page = Robolectric.buildActivity(S1SmartPlugDetailListActivity::class.java, intent).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rvPlugList)
        assertTrue(JtHosts.runUntil { rows(list).size == 2 })
        val title = { i: Int -> rows(list)[i].findViewById<TextView>(R.id.tvDeviceItemTitle).text.toString() }
        assertEquals("Kettle", title(0))
        // A plug with an empty name is expected to be titled from the last four characters of its
        // SN.
        assertEquals("Smart plug 0002", title(1))
        // The off plug shows no energy reading until a report arrives.
        assertEquals("- -", rows(list)[1].findViewById<TextView>(R.id.tvDevicePlugEnergy).text.toString())

        // switching the second plug on from its row reaches the S1, and its report shows on the row
        rows(list)[1].findViewById<CheckBox>(R.id.cbDevicePlugSwitch).performClick()
        // Both checks wait together, because the row updates from the device's later report, not
        // from the click itself.
        assertTrue(JtHosts.runUntil {
            rows(list)[1].findViewById<CheckBox>(R.id.cbDevicePlugSwitch).isChecked &&
                rows(list)[1].findViewById<TextView>(R.id.tvDevicePlugEnergy).text.toString() == "0W"
        })
        // Decodes the most recent PLUG_SWITCH body to check which plug was addressed and that it
        // was asked to turn on.
        val sent = JtS1Sys.PlugSwitchSet.parseFrom(hosts.device.commands.last { it.key == JtS1DeviceCodec.PLUG_SWITCH }.body as ByteArray)
        assertEquals("PLUG0002", sent.sn)
        assertTrue(sent.on)
        // The acknowledgement stored on the device model reports result 0.
        assertEquals(0, DeviceManager.getDevice(hosts.sn).plugSwitchAck.result)
    }

    @Test
    fun backupHistoryFromTheCloud() {
        // 25 outage events, one day (86 400 s) apart, where event n lasts n × 60 seconds.
        hosts.cloud().store().put("jt.backup.${hosts.sn}", (1..25).map {
            mapOf("eventTimestamp" to 1_700_000_000L + it * 86_400L, "eventDuration" to it * 60)
        })
        val intent = Intent(hosts.app, BackUpHistoryActivity::class.java).putExtra("data", hosts.deviceItem(4))
            .putExtra("eCount", "").putExtra("eTime", null as android.os.Parcelable?)
        val page = Robolectric.buildActivity(BackUpHistoryActivity::class.java, intent).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rvHistory)
        // The first page holds 20 of the 25 events. It is checked on the adapter count rather than
        // laid-out rows, since 20 rows may not all fit the layout.
        assertTrue(JtHosts.runUntil { (list.adapter?.itemCount ?: 0) == 20 })
        // newest first: the 25th event lasted 25 minutes
        assertEquals("25min", rows(list)[0].findViewById<TextView>(R.id.tvBackupPeriod).text.toString())
        // The summary counts all 25 events, not just the loaded page. Total duration is 60 × (1 +
        // … + 25) = 19 500 s, which is 325 min, or 5 h 25 min.
        assertTrue(JtHosts.runUntil { page.findViewById<TextView>(R.id.tvEventCount).text.toString() == "Backup events: 25" })
        // 325 minutes in all: 5 hours 25 minutes
        assertEquals("5", page.findViewById<TextView>(R.id.tvTimeFirst).text.toString())
    }
}
