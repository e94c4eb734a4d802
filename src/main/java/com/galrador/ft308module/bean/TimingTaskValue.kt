/*
 * One timed task of the FT308 water heater (AutomationListAdapter): type 1 heating (at param
 * watts, over time ranges), other types sterilising (at start times); the repeat (taskTimeMode 1
 * daily, 2 weekly on taskTimeModeParam's day bits / taskTimeWeekData, 4 once on taskTimeOnceDate
 * "yyyy-MM-dd"), whether it is switched on (taskEnable) and done (taskAffect), and the time zone
 * offset in hours it was set in.
 */
package com.galrador.ft308module.bean

class TimingTaskValue {
    var type: Int? = null
    var param: Int? = null
    var taskEnable: Boolean? = null
    var taskAffect: Boolean? = null
    var taskTimeMode: Int? = null
    var taskTimeModeParam: Int? = null
    var taskTimeWeekData: MutableList<Int> = mutableListOf()
    var taskTimeParam: MutableList<TimeParam>? = null
    var taskTimeOnceDate: String? = null
    var taskTimeZone: Float = 0f

    /** One time range, "HH:mm" to "HH:mm" (a sterilising task uses its start only). */
    class TimeParam(var startTime: String = "00:00", var endTime: String = "00:00")
}
