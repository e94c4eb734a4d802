/*
 * An S1's feed-in tasks (tasks that feed the battery to the grid) for the task screens, as the
 * system reported them (DeviceManager): the tasks to check a task against, and the last
 * acknowledgement of a feed-in task setting (status 0 done, task index, task type). reset drops
 * the tasks kept here for a system, so the next read takes the system's latest report.
 */
package com.galrador.jtmodule.s1.util

import com.galrador.jtmodule.s1.bean.TimingTaskValue
import device.DeviceManager
import java.util.concurrent.ConcurrentHashMap

object TimingSettingsHelper {
    private val feedTasks = ConcurrentHashMap<String, List<TimingTaskValue>>()

    fun reset(sn: String) {
        feedTasks.remove(sn)
    }

    private fun tasks(sn: String): List<TimingTaskValue> =
        feedTasks.getOrPut(sn) { DeviceManager.getDevice(sn).feedTasks.map { TimingTaskUtil.toValue(it) } }

    /** The switched-on feed-in tasks of sn but the one of excludeIndex. */
    fun getFeedTaskList(sn: String, excludeIndex: Int = -1, timeZone: String = ""): List<TimingTaskValue> =
        tasks(sn).filter { it.taskEnable == true && it.taskId != excludeIndex.toString() }

    fun getFeedTaskAck(sn: String): Triple<Int, Int, Int> {
        val ack = DeviceManager.getDevice(sn).feedTaskAck
        return Triple(ack.sta, ack.taskIndex, ack.type)
    }
}
