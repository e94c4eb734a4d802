/*
 * Turns a device's reported timed tasks (slot -> task) into the rows its screens show, in slot
 * order: the task's fields, its first period as "HH:mm" (with "-HH:mm" when it has an end), and its
 * kind as text.
 */
package com.galrador.wn100module.utils

import com.blankj.utilcode.util.StringUtils
import com.galrador.common.bean.device.common.TimerBean
import com.galrador.wn100module.R
import com.galrador.wn100module.bean.AutomationBean
import com.galrador.wn100module.pb.Wn511Automation
import java.util.Locale

object AutomationParser {
    @JvmStatic
    fun parseAutomationList(tasks: MutableMap<Int, Wn511Automation.timetask_set_message>): List<AutomationBean> =
        tasks.toSortedMap().values.map { task ->
            val periods = task.staList.mapTo(ArrayList()) { TimerBean(it.startHour, it.startMin, it.endHour, it.endMin) }
            AutomationBean(
                taskIndex = task.taskIndex,
                isCfg = task.isCfg,
                isEnable = task.isEnable,
                type = task.type,
                timeMode = task.timeMode,
                timeParam = task.timeParam,
                sta = periods,
                parseTime = periods.firstOrNull()?.let { time(it.startHour, it.startMin) +
                    if (it.endHour != 0 || it.endMin != 0) "-" + time(it.endHour, it.endMin) else "" } ?: "",
                taskTypeStr = when (task.type) {
                    1001 -> StringUtils.getString(R.string.device_sp_on)
                    1002 -> StringUtils.getString(R.string.device_sp_off)
                    1003 -> StringUtils.getString(R.string.system_wn_setting_power_supply_spmode)
                    1004 -> StringUtils.getString(R.string.system_wn_setting_power_supply_emode)
                    else -> ""
                },
            )
        }

    private fun time(hour: Int, min: Int) = String.format(Locale.US, "%02d:%02d", hour, min)
}
