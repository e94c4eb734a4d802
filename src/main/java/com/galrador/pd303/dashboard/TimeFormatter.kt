/*
 * The dashboard's period label: the day ("yyyy/MM/dd"), the week's first and last day
 * ("MM/dd-MM/dd", Sunday first), the month ("yyyy/MM") or the year ("yyyy") holding the time.
 * A day that is the same calendar day as now (the device-local "now" the screen passes) reads
 * "Today"; withYear adds the year to a week label.
 */
package com.galrador.pd303.dashboard

import com.galrador.base.utils.TimeUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TimeFormatter {
    fun formatTimeLabel(time: Long, timeType: Int, withYear: Boolean, now: Long): String {
        fun format(pattern: String, at: Long) = SimpleDateFormat(pattern, Locale.US).format(Date(at))
        return when (timeType) {
            0 -> if (TimeUtils.isSameDay(Date(time), Date(now))) "Today" else format("yyyy/MM/dd", time)
            1 -> {
                val start = Calendar.getInstance().apply {
                    timeInMillis = time
                    add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - get(Calendar.DAY_OF_WEEK))
                }.timeInMillis
                val pattern = if (withYear) "yyyy/MM/dd" else "MM/dd"
                format(pattern, start) + "-" + format(pattern, Calendar.getInstance().apply { timeInMillis = start; add(Calendar.DAY_OF_MONTH, 6) }.timeInMillis)
            }
            2 -> format("yyyy/MM", time)
            else -> format("yyyy", time)
        }
    }
}
