/*
 * The timed tasks the WN devices reported, kept per task list (taskKey, e.g. a device's SN): slot
 * number -> task as reported. A report that changes a list tells the screens to refresh
 * (AutomationRefreshEvent). Beside them, the WN inverters' last heartbeats by SN, the SNs whose data
 * could not be had, and whether the system's WNs speak the new protocol (its firmware reports the
 * PV, plug and other-load watts itself): the dashboards read all three.
 */
package com.galrador.wn100module.utils

import com.galrador.common.proto.Wn511Sys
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

    private val inverterMap: MutableMap<String, Wn511Sys.inverter_heartbeat> = ConcurrentHashMap()
    private val noDataMap: MutableMap<String, Boolean> = ConcurrentHashMap()

    /** Whether the WNs speak the new protocol; set by the screen that reads their firmware. */
    @JvmStatic
    @Volatile
    var newProtocol = false

    /** The last heartbeat of each WN inverter, by SN. */
    @JvmStatic
    fun heartbeatMap(): MutableMap<String, Wn511Sys.inverter_heartbeat> = inverterMap

    @JvmStatic
    fun getInverterMap(): MutableMap<String, Wn511Sys.inverter_heartbeat> = inverterMap

    /** The WNs that have reported, in the order of their SNs. */
    @JvmStatic
    fun getSnList(): List<String> = inverterMap.keys.sorted()

    /** SN -> true for a WN whose data could not be had. */
    @JvmStatic
    fun noDataMap(): MutableMap<String, Boolean> = noDataMap

    /** Whether any WN has reported data that is not flagged as missing. */
    @JvmStatic
    fun isDataAvailable(): Boolean = inverterMap.keys.any { noDataMap[it] != true }

    @JvmStatic
    fun isNewProtocol(): Boolean = newProtocol

    @JvmStatic
    fun isSocketMode(): Boolean = newProtocol

    @JvmStatic
    fun isDirectPvMode(): Boolean = newProtocol

    @JvmStatic
    fun isAllWnNewVersion(): Boolean = newProtocol

    @JvmStatic
    fun isSingleWnNewVersion(): Boolean = newProtocol
}
