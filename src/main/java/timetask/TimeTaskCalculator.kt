/*
 * Which of a device's charge and discharge time tasks runs now in the device's time zone: the
 * enabled one whose span (minutes of the day; a span past midnight wraps) holds the current
 * minute, the charge task first.
 */
package timetask

import com.galrador.energyStorageModule.yj751.bean.TimeTask
import java.util.Calendar
import java.util.TimeZone

object TimeTaskCalculator {
    @JvmStatic
    fun getCurrentTask(chgTimeTask: TimeTask?, dsgTimeTask: TimeTask?, timezoneId: String): TimeTask? {
        val now = Calendar.getInstance(TimeZone.getTimeZone(timezoneId))
        val minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)
        return listOfNotNull(chgTimeTask, dsgTimeTask).firstOrNull { it.enable && runsAt(it, minute) }
    }

    private fun runsAt(task: TimeTask, minute: Int): Boolean =
        if (task.startMinute <= task.endMinute) minute in task.startMinute until task.endMinute
        else minute >= task.startMinute || minute < task.endMinute
}
