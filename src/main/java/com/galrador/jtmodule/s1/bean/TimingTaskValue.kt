/*
 * One timed task of a device as the task screens show it (TimingTaskUtil builds it from the
 * device's task configuration): its index as taskId, the operation (taskType 1 charge, 2
 * discharge), the repeat (taskTimeMode 1 daily, 2 weekly on the days of taskTimeWeekData (1 Monday
 * .. 6 Saturday, 0 Sunday), 4 once on taskTimeOnceDate), the time ranges, the power limit in
 * watts, whether it is switched on (taskEnable) and running now (taskAffect), and the time zone
 * offset (hours) it was set in.
 */
package com.galrador.jtmodule.s1.bean

import java.io.Serializable

class TimingTaskValue : Serializable {
    var taskId: String? = null
    var taskType: Int? = null
    var taskRole: Int = 0
    var taskTimeMode: Int? = null
    var taskTimeModeParam: Int? = null
    var taskTimeWeekData: MutableList<Int> = mutableListOf()
    var taskTimeParam: MutableList<TimeParam>? = null
    var taskTimeOnceDate: String? = null
    var taskDevSn: String? = null
    var taskEnable: Boolean? = null
    var taskAffect: Boolean? = null
    var taskTimeZone: Float = 0f
    var taskPower: Int = 0

    /** One time range, "HH:mm" to "HH:mm"; an end at or before the start is on the next day. */
    class TimeParam(var startTime: String = "00:00", var endTime: String = "00:00") : Serializable

    override fun toString() = "TimingTaskValue(id=$taskId, type=$taskType, mode=$taskTimeMode/$taskTimeModeParam, " +
        "enable=$taskEnable, power=$taskPower)"
}
