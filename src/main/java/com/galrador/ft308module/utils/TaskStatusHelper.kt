/*
 * Whether a once-only FT308 task has passed: its date and last time (a heating task's latest end,
 * past midnight counting as the next day; a sterilising task's latest start) lie before now.
 */
package com.galrador.ft308module.utils

import com.galrador.base.utils.TimeUtils
import com.galrador.ft308module.bean.TimingTaskValue

class TaskStatusHelper private constructor() {
    fun isHeatingExpired(item: TimingTaskValue, now: Long = System.currentTimeMillis()): Boolean {
        val times = item.taskTimeParam.orEmpty().map {
            TimingTimeHelper.instance.minutes(it.endTime) + if (TimingTimeHelper.instance.crossesMidnight(it)) DAY else 0
        }
        return isPast(item, times, now)
    }

    fun isSterilizeExpired(item: TimingTaskValue, now: Long = System.currentTimeMillis()): Boolean =
        isPast(item, item.taskTimeParam.orEmpty().map { TimingTimeHelper.instance.minutes(it.startTime) }, now)

    private fun isPast(item: TimingTaskValue, minutes: List<Int>, now: Long): Boolean {
        val day = TimeUtils.dateHelper.toDate(item.taskTimeOnceDate) ?: return false
        return day.time + (minutes.maxOrNull() ?: DAY) * 60_000L < now
    }

    companion object {
        private const val DAY = 24 * 60
        val instance = TaskStatusHelper()
    }
}
