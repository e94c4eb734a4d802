/*
 * Binds each TimingTaskValue to an automation row. Type 1 rows get a heating icon, time-range text
 * and a power value; every other type gets a sterilize icon, start-time text and the description
 * view. convert fills the switch and text first, then picks the status label in a fixed order: a
 * finished label from taskAffect, otherwise an expiry check for mode 4, otherwise hidden. A time
 * zone check runs last and overrides that label. buildTimingDesc and buildTimingDescText share the
 * repeat-mode rules but format times and the once-only date differently, and showExpiredState
 * shows the expired label for both task types.
 */
package com.galrador.ft308module.ui.adapter

import android.widget.CheckBox
import android.widget.TextView
import android.view.View

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.base.utils.TimeUtils
import com.galrador.ft308module.R
import com.galrador.ft308module.bean.TimingTaskValue
import com.galrador.ft308module.utils.DeviceSessionManager
import com.galrador.ft308module.utils.TaskStatusHelper
import com.galrador.ft308module.utils.TimingTimeHelper

/**
 * 自动化（定时任务）列表适配器
 */
class AutomationListAdapter : BaseQuickAdapter<TimingTaskValue, BaseViewHolder>(
    R.layout.ft_item_automation
) {

    override fun convert(holder: BaseViewHolder, item: TimingTaskValue) {
        // 开关
        holder.getView<CheckBox>(R.id.cbTaskSwitch).isChecked =
            item.taskEnable == true

        // 定时任务类型图标区分和描述
        val taskDesc: String
        // Only type 1 takes the heating branch; any other value, null included, is shown as a
        // sterilize task.
        if (item.type == 1) {
            // 加热任务
            taskDesc = buildTimingDesc(item)
            holder.setText(R.id.tvTimingTimeDesc, taskDesc)
            holder.setImageResource(R.id.ivTypeImg, R.drawable.ft_fill_heating)
        } else {
            // 杀菌任务定时
            holder.setText(R.id.tvTimingTimeDesc, buildTimingDescText(item))
            holder.setImageResource(R.id.ivTypeImg, R.drawable.ft_ic_sterilize)
        }

        // 状态重置
        holder.setBackgroundResource(R.id.tvTaskStatus, R.drawable.bg_selector_status)

        // 根据 taskAffect 字段检测执行状态
        if (item.taskAffect == true) {
            // Enabling the label again undoes the disabled state that showExpiredState may have
            // left on a recycled row.
            holder.setVisible(R.id.tvTaskStatus, true)
            holder.setEnabled(R.id.tvTaskStatus, true)
            holder.setTextColor(
                R.id.tvTaskStatus,
                ContextCompat.getColor(context, R.color.color_59F029)
            )
            holder.setText(R.id.tvTaskStatus, R.string.electricity_finish_show_state)
        } else if (item.taskTimeMode == 4) {
            // 按次执行：检测日期是否过期
            if (item.type == 1) {
                // Expiry is decided by a different helper method for each task type, and
                // showExpiredState either shows the greyed label or hides it.
                showExpiredState(holder, TaskStatusHelper.instance.isHeatingExpired(item))
            } else {
                showExpiredState(holder, TaskStatusHelper.instance.isSterilizeExpired(item))
            }
        } else {
            // 其余模式：隐藏状态标签
            holder.setGone(R.id.tvTaskStatus, true)
        }

        // 时区检查：taskTimeZone 与当前时区不一致则显示错误提示
        val currentTimeZoneId = DeviceSessionManager.instance.timeZoneId()
        // An empty zone id gives an offset of 0f, so in that case only tasks stored with
        // taskTimeZone 0 count as matching.
        val deviceTimeZone = if (currentTimeZoneId.isNotEmpty()) {
            TimeUtils.dateHelper.zoneOffsetHours(currentTimeZoneId)
        } else {
            0f
        }
        // This check runs after the status label was chosen and overwrites it. For example, a
        // finished task whose stored zone differs from the device offset shows the error text on
        // the red background, not the green finished text.
        if (item.taskTimeZone != deviceTimeZone) {
            holder.setVisible(R.id.tvTaskStatus, true)
            holder.setBackgroundResource(R.id.tvTaskStatus, R.drawable.bg_corner_26ff3d00_4)
            holder.setTextColor(
                R.id.tvTaskStatus,
                ContextCompat.getColor(context, R.color.color_ff3d00)
            )
            holder.setText(R.id.tvTaskStatus, R.string.jt303_error_level_three_error)
        }

        // 任务描述或加热功率
        if (item.type == 1) {
            holder.getView<View>(R.id.tvTaskDesc).visibility = View.GONE
            holder.getView<View>(R.id.hotLL).visibility = View.VISIBLE
            // The raw param value is shown with a W suffix, for example param 800 gives "800W".
            holder.getView<TextView>(R.id.tvPower).text = "${item.param}W"
        } else {
            holder.getView<View>(R.id.tvTaskDesc).visibility = View.VISIBLE
            holder.getView<View>(R.id.hotLL).visibility = View.GONE
        }
    }

    /**
     * 构建加热定时描述文本
     */
    fun buildTimingDesc(item: TimingTaskValue): String {
        val sb = StringBuffer()
        // A null time list is treated as empty, so only the repeat text is built.
        val params = item.taskTimeParam ?: ArrayList()

        if (params.isNotEmpty()) {
            for (time in params) {
                // Each range is written as start-end, then "(+1)" when crossesMidnight returns
                // true, then a comma. For example, 22:00 to 06:00 becomes "22:00-06:00(+1),".
                val crossDay = TimingTimeHelper.instance.crossesMidnight(time)
                sb.append(time.startTime).append("-").append(time.endTime)
                if (crossDay) {
                    sb.append("(+1)")
                }
                sb.append(",")
            }
        }

        // Modes other than 4, 1 and 2 add nothing, so the result then holds only the time ranges.
        when (item.taskTimeMode) {
            4 -> { // 仅本次执行
                sb.append(StringUtils.getString(R.string.dc_settings_timing_create_repeat_once))
                sb.append(",")
                val dateText = TimeUtils.dateHelper.formatDate(
                    TimeUtils.dateHelper.toDate(item.taskTimeOnceDate)
                )
                sb.append(dateText)
            }
            1 -> { // 每天
                sb.append(StringUtils.getString(R.string.dc_settings_timing_create_repeat_daily))
            }
            2 -> { // 每周
                // The values 96, 31 and 127 are shown as the single summary labels named by their
                // resources. Any other value lists the days from taskTimeWeekData.
                when (item.taskTimeModeParam) {
                    96 -> {
                        sb.append(StringUtils.getString(R.string.week_weekends))
                    }
                    31 -> {
                        sb.append(StringUtils.getString(R.string.week_weekdays))
                    }
                    127 -> {
                        sb.append(StringUtils.getString(R.string.bc_strategy_edit_everyday))
                    }
                    else -> {
                        sb.append(StringUtils.getString(R.string.dc_settings_timing_create_repeat_weekly))
                        sb.append(",")
                        val weekdays: MutableList<Int> = item.taskTimeWeekData
                        if (weekdays.size > 1) {
                            // Days are sorted in ascending order before they are joined, so [5, 1,
                            // 3] prints the names for 1, 3 and 5, separated by commas with no
                            // trailing comma.
                            weekdays.sortWith(compareBy { it })
                        }
                        for (i in weekdays.indices) {
                            sb.append(TimeUtils.dateHelper.weekdayName(weekdays[i]))
                            if (i < weekdays.size - 1) {
                                sb.append(",")
                            }
                        }
                    }
                }
            }
        }
        return sb.toString()
    }

    /**
     * 构建杀菌定时描述文本
     */
    fun buildTimingDescText(item: TimingTaskValue): String {
        val sb = StringBuffer()
        val params = item.taskTimeParam ?: ArrayList()

        // The sterilize text lists only the start times, each followed by a comma, with no end
        // time and no next-day marker.
        for (time in params) {
            sb.append(time.startTime).append(",")
        }

        when (item.taskTimeMode) {
            4 -> { // 仅本次执行
                sb.append(context.getString(R.string.dc_settings_timing_create_repeat_once))
                sb.append(",")
                // The once-only date uses formatDateText here, not the formatDate used for heating
                // tasks.
                val dateText = TimeUtils.dateHelper.formatDateText(
                    TimeUtils.dateHelper.toDate(item.taskTimeOnceDate)
                )
                sb.append(dateText)
            }
            1 -> { // 每天
                sb.append(context.getString(R.string.dc_settings_timing_create_repeat_daily))
            }
            2 -> { // 每周
                when (item.taskTimeModeParam) {
                    96 -> {
                        sb.append(StringUtils.getString(R.string.week_weekends))
                    }
                    31 -> {
                        sb.append(StringUtils.getString(R.string.week_weekdays))
                    }
                    127 -> {
                        sb.append(StringUtils.getString(R.string.bc_strategy_edit_everyday))
                    }
                    else -> {
                        sb.append(context.getString(R.string.dc_settings_timing_create_repeat_weekly))
                        sb.append(",")
                        val weekdays: MutableList<Int> = item.taskTimeWeekData
                        if (weekdays.size > 1) {
                            weekdays.sortWith(compareBy { it })
                        }
                        for (i in weekdays.indices) {
                            sb.append(TimeUtils.dateHelper.weekdayName(weekdays[i]))
                            if (i < weekdays.size - 1) {
                                sb.append(",")
                            }
                        }
                    }
                }
            }
        }
        return sb.toString()
    }

    /**
     * 显示过期状态，未过期则隐藏状态标签
     */
    fun showExpiredState(holder: BaseViewHolder, isExpired: Boolean) {
        // An expired task shows a disabled, grey "invalid" label; otherwise the label is removed
        // from the layout.
        if (isExpired) {
            holder.setVisible(R.id.tvTaskStatus, true)
            holder.setEnabled(R.id.tvTaskStatus, false)
            holder.setTextColor(
                R.id.tvTaskStatus,
                ContextCompat.getColor(context, R.color.color_C8C8C8)
            )
            holder.setText(R.id.tvTaskStatus, R.string.electricity_type_invalid)
        } else {
            holder.setGone(R.id.tvTaskStatus, true)
        }
    }
}
