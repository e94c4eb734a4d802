/*
 * The S1 jobs against the stand-in S1 and cloud: jt-task-list (the task list over BLE, a task
 * switched on from its row and acknowledged), jt-task-save (the editor's view model saves a
 * timed task over BLE and the system's acknowledgement reaches the app; a change of a task the
 * system does not hold is refused), jt-smart-plugs (the plug list over MQTT, a plug switched from
 * its row) and jt-backup-history (the paged outage history and its summary from the cloud).
 */
package com.galrador.jtmodule

import android.content.Intent
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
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
import com.galrador.jtmodule.s1.setting.schedule.S1ScheduledTaskConfigViewModel
import device.DeviceManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.device.JtS1DeviceCodec

@RunWith(RobolectricTestRunner::class)
@Config(application = IotApplication::class)
class JtJobsTest {
    private val hosts = JtHosts()

    @After
    fun tearDown() = hosts.close()

    private fun rows(list: RecyclerView): List<android.view.View> {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun tasks() = (hosts.device.state[JtS1DeviceCodec.TIMER_LIST] as? ByteArray)
        ?.let { JtS1Sys.EmsTimerTaskCfgList.parseFrom(it).cfgList }.orEmpty()

    @Test
    fun taskListedAndSwitchedOnOverBle() {
        hosts.device.state[JtS1DeviceCodec.TIMER_LIST] = JtS1Sys.EmsTimerTaskCfgList.newBuilder().addCfg(
            JtS1Sys.EmsTimerTaskCfg.newBuilder().setTaskIndex(2).setTaskRole(1).setType(1).setEnable(false).setTimeMode(1)
                .addAllTimeParam(listOf(22, 0, 2, 0)).setPower(800)
                .setTimeZone(TimeUtils.parseTimeZoneOffset(DeviceConfig.getTimeZone()))
        ).build().toByteArray()
        hosts.connectBle()
        val intent = Intent(hosts.app, S1TimeTasksListActivity::class.java).putExtra("data", hosts.deviceItem(3))
        val page = Robolectric.buildActivity(S1TimeTasksListActivity::class.java, intent).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(JtHosts.runUntil { rows(list).size == 1 })
        val row = { rows(list)[0] }
        assertEquals("22:00-02:00(+1),Daily", row().findViewById<TextView>(R.id.tvTimingTimeDesc).text.toString())
        assertEquals("Scheduled charging,800W max", row().findViewById<TextView>(R.id.tvTimingPowerDesc).text.toString())

        row().findViewById<CheckBox>(R.id.cbTimingTaskSwitch).performClick()
        assertTrue(JtHosts.runUntil { tasks().single().enable })
        assertTrue(JtHosts.runUntil { ShadowToast.getTextOfLatestToast()?.toString() == "Setting succeeded" })
        assertTrue(JtHosts.runUntil(3_000) { hosts.device.commands.count { it.key == JtS1DeviceCodec.TIMER_GET } >= 1 })
        assertTrue(row().findViewById<CheckBox>(R.id.cbTimingTaskSwitch).isChecked)
        assertEquals(listOf(22, 0, 2, 0), tasks().single().timeParamList)
    }

    @Test
    fun timedTaskSavedOverBleIsAcknowledged() {
        hosts.connectBle()
        // the task list opens the editor with the device (S1ScheduledTaskConfigActivity.start)
        val intent = Intent(hosts.app, S1ScheduledTaskConfigActivity::class.java).putExtra("data", hosts.deviceItem(3))
        val editor = Robolectric.buildActivity(S1ScheduledTaskConfigActivity::class.java, intent).setup().get()
        val model = ViewModelProvider(editor)[S1ScheduledTaskConfigViewModel::class.java]

        var acked = 0
        model.saveTimingTaskData(taskRole = 1, taskId = 3, editType = 1, timeMode = 1, timingTaskType = 1,
            timeBytes = listOf(8, 0, 10, 30), power = 500) { acked++ }
        assertTrue(JtHosts.runUntil { acked == 1 })
        val task = tasks().single()
        assertEquals(3, task.taskIndex)
        assertEquals(listOf(8, 0, 10, 30), task.timeParamList)
        assertEquals(500, task.power)
        val ack = DeviceManager.getDevice(hosts.sn).timerTaskAck
        assertEquals(0, ack.sta)
        assertEquals(3, ack.taskIndex)

        // switching off a task the system does not hold: the system refuses, the app keeps its answer
        model.saveTimingTaskData(taskRole = 1, taskId = 7, editType = 2, isEnable = false) { acked++ }
        assertTrue(JtHosts.runUntil { acked == 2 })
        assertEquals(1, DeviceManager.getDevice(hosts.sn).timerTaskAck.sta)
        assertEquals(listOf(3), tasks().map { it.taskIndex })
    }

    @Test
    fun smartPlugSwitchedOverMqtt() {
        fun plug(sn: String, name: String, on: Boolean) = JtS1Sys.PlugInfo.newBuilder().setSn(sn).setName(name)
            .setOnline(true).setSwitchState(on).setPower(if (on) 120 else 0).setModuleAddr(213).build()
        hosts.device.state[JtS1DeviceCodec.PLUG_LIST] = JtS1Sys.PlugList.newBuilder()
            .addPlug(plug("PLUG0001", "Kettle", true)).addPlug(plug("PLUG0002", "", false)).build().toByteArray()
        hosts.connectMqtt()

        val intent = Intent(hosts.app, S1SmartPlugDetailListActivity::class.java)
            .putExtra("data", hosts.deviceItem(4)).putExtra("moduleAddr", 213)
        val page = Robolectric.buildActivity(S1SmartPlugDetailListActivity::class.java, intent).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rvPlugList)
        assertTrue(JtHosts.runUntil { rows(list).size == 2 })
        val title = { i: Int -> rows(list)[i].findViewById<TextView>(R.id.tvDeviceItemTitle).text.toString() }
        assertEquals("Kettle", title(0))
        assertEquals("Smart plug 0002", title(1))
        assertEquals("- -", rows(list)[1].findViewById<TextView>(R.id.tvDevicePlugEnergy).text.toString())

        // switching the second plug on from its row reaches the S1, and its report shows on the row
        rows(list)[1].findViewById<CheckBox>(R.id.cbDevicePlugSwitch).performClick()
        assertTrue(JtHosts.runUntil {
            rows(list)[1].findViewById<CheckBox>(R.id.cbDevicePlugSwitch).isChecked &&
                rows(list)[1].findViewById<TextView>(R.id.tvDevicePlugEnergy).text.toString() == "0W"
        })
        val sent = JtS1Sys.PlugSwitchSet.parseFrom(hosts.device.commands.last { it.key == JtS1DeviceCodec.PLUG_SWITCH }.body as ByteArray)
        assertEquals("PLUG0002", sent.sn)
        assertTrue(sent.on)
        assertEquals(0, DeviceManager.getDevice(hosts.sn).plugSwitchAck.result)
    }

    @Test
    fun backupHistoryFromTheCloud() {
        hosts.cloud().store().put("jt.backup.${hosts.sn}", (1..25).map {
            mapOf("eventTimestamp" to 1_700_000_000L + it * 86_400L, "eventDuration" to it * 60)
        })
        val intent = Intent(hosts.app, BackUpHistoryActivity::class.java).putExtra("data", hosts.deviceItem(4))
            .putExtra("eCount", "").putExtra("eTime", null as android.os.Parcelable?)
        val page = Robolectric.buildActivity(BackUpHistoryActivity::class.java, intent).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rvHistory)
        assertTrue(JtHosts.runUntil { (list.adapter?.itemCount ?: 0) == 20 })
        // newest first: the 25th event lasted 25 minutes
        assertEquals("25min", rows(list)[0].findViewById<TextView>(R.id.tvBackupPeriod).text.toString())
        assertTrue(JtHosts.runUntil { page.findViewById<TextView>(R.id.tvEventCount).text.toString() == "Backup events: 25" })
        // 325 minutes in all: 5 hours 25 minutes
        assertEquals("5", page.findViewById<TextView>(R.id.tvTimeFirst).text.toString())
    }
}
