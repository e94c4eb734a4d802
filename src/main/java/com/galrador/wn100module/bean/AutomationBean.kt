/*
 * One timed task of a WN device as its screens show it: its slot, whether the slot holds a task and
 * whether it is on, its kind (1001 socket on, 1002 socket off, 1003 self-powered mode, 1004
 * emergency mode), when it repeats (timeMode 0 every day, 1 the weekdays of the bit mask timeParam,
 * bit 0 Monday, 3 a date packed in timeParam), its periods, and its time and kind as text.
 */
package com.galrador.wn100module.bean

import com.galrador.common.bean.device.common.TimerBean
import java.io.Serializable
import java.text.DateFormatSymbols
import java.util.Calendar

data class AutomationBean(
    var taskIndex: Int = 0,
    var isCfg: Boolean = false,
    var isEnable: Boolean = false,
    var type: Int = 0,
    var timeMode: Int = 0,
    var timeParam: Int = 0,
    var sta: ArrayList<TimerBean> = ArrayList(),
    var parseTime: String = "",
    var taskTypeStr: String = "",
) : Serializable {
    /** The short name of the weekday of bit index (0 Monday ... 6 Sunday). */
    fun getWeekText(index: Int): String =
        DateFormatSymbols.getInstance().shortWeekdays[(index + 1) % 7 + Calendar.SUNDAY]
}
