/*
 * One of a device's time tasks: its place in the list, whether it is on, its type (1 charge,
 * 2 discharge) and its span in minutes of the day; with its type's name (the plain one, or the
 * one the task list items use) and its span as text ("08:00 - 09:30").
 */
package com.galrador.energyStorageModule.yj751.bean

import com.blankj.utilcode.util.StringUtils
import com.galrador.energyStorageModule.R
import java.util.Locale

data class TimeTask(
    val sn: String,
    val index: Int,
    val enable: Boolean,
    val type: Int,
    val startMinute: Int,
    val endMinute: Int,
) {
    val taskTypeStr: String
        get() = StringUtils.getString(
            if (type == 1) R.string.switch_set_mode_tou_chart_charge else R.string.switch_set_mode_tou_chart_discharge)

    val itemTaskTypeStr: String
        get() = StringUtils.getString(if (type == 1) R.string.yj_task_item_charge else R.string.yj_task_item_discharge)

    val parseTime: String
        get() = "${clock(startMinute)} - ${clock(endMinute)}"

    private fun clock(minute: Int) = String.format(Locale.US, "%02d:%02d", minute / 60, minute % 60)
}
