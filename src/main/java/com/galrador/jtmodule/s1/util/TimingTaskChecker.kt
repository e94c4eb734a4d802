/*
 * Checks a task's schedule against other tasks: two tasks clash when they run on a common day
 * (daily runs every day; weekly on its days, 1 Monday .. 6 Saturday, 0 Sunday; once on its date,
 * day once, month repeatDay, year 2000 + repeatMonth) and one of their time ranges overlaps
 * (a range ending at or before its start runs into the next day). The answer's first part is the
 * tasks it clashes with (empty: none), its second the first clashing task's id.
 */
package com.galrador.jtmodule.s1.util

import com.galrador.base.utils.TimeUtils
import com.galrador.jtmodule.s1.bean.TimingTaskValue
import java.util.Calendar

object TimingTaskChecker {

    fun check(
        timeMode: Int?, repeatMonth: Int?, repeatDay: Int?, once: Int?, week: IntArray?,
        timeParam: List<TimingTaskValue.TimeParam>?, tasks: List<TimingTaskValue>,
    ): Pair<List<TimingTaskValue>, String> {
        val date = if (timeMode == 4 && once != null && repeatDay != null && repeatMonth != null)
            TimeUtils.formatDate(2000 + repeatMonth, repeatDay, once) else null
        val days = days(timeMode, week?.toList(), date)
        val clashes = tasks.filter { other ->
            val otherDays = days(other.taskTimeMode, other.taskTimeWeekData, other.taskTimeOnceDate)
            val sameDay = when {
                days == null || otherDays == null -> false
                date != null && other.taskTimeMode == 4 -> date == other.taskTimeOnceDate
                else -> days.intersect(otherDays).isNotEmpty()
            }
            sameDay && overlaps(timeParam.orEmpty(), other.taskTimeParam.orEmpty(), runsNextDay(days, otherDays), runsNextDay(otherDays, days))
        }
        return clashes to (clashes.firstOrNull()?.taskId ?: "")
    }

    /** The weekdays (0 Sunday .. 6 Saturday) a schedule runs on; null for one that never runs. */
    private fun days(timeMode: Int?, week: List<Int>?, onceDate: String?): Set<Int>? = when (timeMode) {
        1 -> (0..6).toSet()
        2 -> week.orEmpty().map { it % 7 }.toSet()
        4 -> TimeUtils.parseDate(onceDate)?.let { date ->
            setOf(Calendar.getInstance().apply { time = date }.get(Calendar.DAY_OF_WEEK) - 1)
        }
        else -> null
    }

    /** Whether b runs on the day after one that a runs on, where a's ranges past midnight meet b's. */
    private fun runsNextDay(a: Set<Int>?, b: Set<Int>?): Boolean = a.orEmpty().any { (it + 1) % 7 in b.orEmpty() }

    private fun overlaps(
        a: List<TimingTaskValue.TimeParam>, b: List<TimingTaskValue.TimeParam>, aIntoB: Boolean, bIntoA: Boolean,
    ): Boolean =
        a.any { x -> b.any { y ->
            val s = span(x)
            val t = span(y)
            intersects(s, t) || aIntoB && intersects(s, nextDay(t)) || bIntoA && intersects(nextDay(s), t)
        } }

    private fun nextDay(r: IntRange): IntRange = (r.first + 24 * 60)..(r.last + 24 * 60)

    private fun span(time: TimingTaskValue.TimeParam): IntRange {
        val start = TimingTaskUtil.minutes(time.startTime)
        val end = TimingTaskUtil.minutes(time.endTime).let { if (it <= start) it + 24 * 60 else it }
        return start until end
    }

    private fun intersects(x: IntRange, y: IntRange): Boolean =
        x.first <= y.last && y.first <= x.last
}
