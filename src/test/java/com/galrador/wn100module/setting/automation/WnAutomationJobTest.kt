/*
 * WN-3: the timed-task list of a WN socket, opened for the device's task list, shows the tasks the
 * device reported; switching one off and deleting another reach the stand-in device over MQTT as
 * Wn511Automation tasks, and adding one opens the editor with the next free slot.
 */
package com.galrador.wn100module.setting.automation

import android.content.Intent
import android.view.View
import android.widget.TextView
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
    fun theReportedTasksAreListedSwitchedDeletedAndANewOneOpensTheEditor() {
        hosts.device.codec = Wn511DeviceCodec(socket = true)
        hosts.connectMqtt()
        hosts.openSession(4)
        // the device page keeps what the device reported
        AutomationStore.updateTask(hosts.sn, task(0, 1001, 7))
        AutomationStore.updateTask(hosts.sn, task(1, 1002, 22))
        val intent = Intent(hosts.app, WnAutomationActivity::class.java).putExtra("from", 2001).putExtra("taskKey", hosts.sn)
        val screen = Robolectric.buildActivity(WnAutomationActivity::class.java, intent).setup().get()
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

        screen.findViewById<View>(R.id.llSelfPowered).performClick()
        val editor = shadowOf(screen).nextStartedActivity
        assertEquals(WnAutomationSettingActivity::class.java.name, editor.component?.className)
        val created = editor.getSerializableExtra("extra_automation") as AutomationBean
        assertEquals(1001, created.type)
        assertEquals(2, created.taskIndex)
    }
}
