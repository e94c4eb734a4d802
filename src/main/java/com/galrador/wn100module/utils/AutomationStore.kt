/*
 * The timed tasks the WN devices reported, kept per task list (taskKey, e.g. a device's SN): slot
 * number -> task as reported. A report that changes a list tells the screens to refresh
 * (AutomationRefreshEvent).
 */
package com.galrador.wn100module.utils

import com.galrador.wn100module.pb.Wn511Automation
import event.AutomationRefreshEvent
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.ConcurrentHashMap

object AutomationStore {
    private val automationMap: MutableMap<String, MutableMap<Int, Wn511Automation.timetask_set_message>> = ConcurrentHashMap()

    @JvmStatic
    fun getAutomationMap(): MutableMap<String, MutableMap<Int, Wn511Automation.timetask_set_message>> = automationMap

    /** Keeps a reported task in its slot of the list. */
    @JvmStatic
    fun updateTask(taskKey: String, task: Wn511Automation.timetask_set_message) {
        automationMap.getOrPut(taskKey) { ConcurrentHashMap() }[task.taskIndex] = task
        EventBus.getDefault().post(AutomationRefreshEvent())
    }

    /** The first slot of the list that holds no task (0 for a list with none). */
    @JvmStatic
    fun getNextTaskIndex(taskKey: String): Int {
        val tasks = automationMap[taskKey] ?: return 0
        var index = 0
        while (tasks[index]?.isCfg == true) index++
        return index
    }
}
