/*
 * The timed-task list of a WN socket, opened for the device's task list, shows the tasks the
 * device reported; switching one off and deleting another reach the stand-in device over MQTT as
 * Wn511Automation tasks. Adding one opens the editor with the next free slot: the set time, days and
 * switch are saved to the device, and the list
 * shows the task the device reports once its refresh pause is over.
 */
package com.galrador.wn100module.setting.automation

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.TimePicker
import androidx.recyclerview.widget.RecyclerView
import com.galrador.kt210module.DevicesHosts
import com.galrador.kt210module.DevicesHosts.Companion.runUntil
import com.galrador.wn100module.R
import com.galrador.wn100module.bean.AutomationBean
import com.galrador.wn100module.pb.Wn511Automation
import com.galrador.wn100module.utils.AutomationStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.device.Wn511DeviceCodec
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WnAutomationJobTest {
    private val hosts = DevicesHosts("HW52ZEH1RF110001")

    @After
    fun tearDown() = hosts.close()

    private fun task(index: Int, type: Int, hour: Int) = Wn511Automation.timetask_set_message.newBuilder()
        .setTaskIndex(index).setIsCfg(true).setIsEnable(true).setType(type)
        .addSta(Wn511Automation.time_range.newBuilder().setStartHour(hour).setStartMin(30)).build()

    private fun deviceTask(index: Int) =
        (hosts.device.state["task.$index"] as? ByteArray)?.let { Wn511Automation.timetask_set_message.parseFrom(it) }

    @Test
    fun theReportedTasksAreListedSwitchedDeletedAndANewOneIsMadeInTheEditor() {
        hosts.device.codec = Wn511DeviceCodec(socket = true)
        hosts.connectMqtt()
        hosts.openSession(4)
        // the device page keeps what the device reported
        AutomationStore.updateTask(hosts.sn, task(0, 1001, 7))
        AutomationStore.updateTask(hosts.sn, task(1, 1002, 22))
        val intent = Intent(hosts.app, WnAutomationActivity::class.java).putExtra("from", 2001).putExtra("taskKey", hosts.sn)
        val controller = Robolectric.buildActivity(WnAutomationActivity::class.java, intent).setup()
        val screen = controller.get()
        val list = screen.findViewById<RecyclerView>(R.id.rv)
        fun layout() {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1600)
        }
        layout()
        assertEquals(2, list.childCount)
        assertEquals("07:30", list.getChildAt(0).findViewById<TextView>(R.id.tv_automation_time).text.toString())
        assertEquals("Off", list.getChildAt(1).findViewById<TextView>(R.id.tv_automation_type).text.toString())

        list.getChildAt(0).findViewById<View>(R.id.iv_switch).performClick()
        assertTrue(runUntil { deviceTask(0) != null })
        assertFalse(deviceTask(0)!!.isEnable)
        assertTrue(deviceTask(0)!!.isCfg)

        layout()
        list.getChildAt(1).findViewById<View>(R.id.ivDelete).performClick()
        assertTrue(runUntil { deviceTask(1) != null })
        assertFalse(deviceTask(1)!!.isCfg)
        layout()
        assertEquals(1, list.childCount)
        // the device reports the freed slot, which the next task takes
        assertTrue(runUntil { AutomationStore.getAutomationMap()[hosts.sn]!![1]?.isCfg == false })

        screen.findViewById<View>(R.id.llSelfPowered).performClick()
        val editorIntent = shadowOf(screen).nextStartedActivity
        assertEquals(WnAutomationSettingActivity::class.java.name, editorIntent.component?.className)
        controller.pause().stop()
        val editor = Robolectric.buildActivity(WnAutomationSettingActivity::class.java, editorIntent).setup().get()
        editor.findViewById<TimePicker>(R.id.timePicker).apply { hour = 18; minute = 45 }
        editor.findViewById<View>(R.id.rbWeekly).performClick()

        val days = editor.findViewById<LinearLayout>(R.id.llWeekDays)
        days.getChildAt(0).performClick()
        days.getChildAt(2).performClick()
        assertEquals("Weekly,${AutomationBean().getWeekText(0)},${AutomationBean().getWeekText(2)}",
            editor.findViewById<TextView>(R.id.tvRepeat).text.toString())
        editor.findViewById<View>(R.id.swEnable).performClick()
        editor.findViewById<View>(R.id.btnSave).performClick()
        assertTrue(editor.isFinishing)
        assertTrue(runUntil { deviceTask(1)?.isCfg == true })
        val saved = deviceTask(1)!!
        assertTrue(saved.isCfg && saved.isEnable)
        assertEquals(listOf(1001, 1, 0b101, 18, 45), listOf(saved.type, saved.timeMode, saved.timeParam, saved.getSta(0).startHour, saved.getSta(0).startMin))

        controller.restart().resume()
        assertTrue(runUntil { AutomationStore.getAutomationMap()[hosts.sn]!![1]!!.isCfg })
        // the list waits out its pause after a change before it rebuilds from the device's reports
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DeviceSessionManager.MIN_INTERVAL_MS + 5000))
        layout()
        assertEquals(2, list.childCount)
        assertEquals("18:45", list.getChildAt(1).findViewById<TextView>(R.id.tv_automation_time).text.toString())
    }
}
