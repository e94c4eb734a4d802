/*
 * The texts of scene conditions: a weather type's name and the words of its levels, and a time
 * condition's clock time and repeat days read from its cron expression
 * ("sec min hour day-of-month month day-of-week", e.g. "0 0 5 ? * MON-FRI").
 */
package text

import com.blankj.utilcode.util.StringUtils
import com.galrador.automation.R
import java.text.DateFormatSymbols
import java.util.Locale

object ConditionTextUtils {
    private val DAYS = listOf("SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT")

    fun getWeatherName(weatherType: Int): String = StringUtils.getString(
        when (weatherType) {
            10 -> R.string.automation_weather_rain
            20 -> R.string.automation_weather_snow
            30 -> R.string.automation_weather_wind
            40 -> R.string.automation_weather_heat
            else -> R.string.automation_weather_storm
        }
    )

    fun getLevelArray(weatherType: Int): Array<String> = StringUtils.getStringArray(
        if (weatherType == 30) R.array.automation_wind_levels else R.array.automation_weather_levels
    )

    /** The words of a level (1 the lowest); a level past the list reads as its last. */
    fun getLevelText(level: Int, levels: Array<String>): String =
        if (levels.isEmpty()) "" else levels[(level - 1).coerceIn(0, levels.size - 1)]

    /** "HH:mm" of the cron's hour and minute. */
    fun getTimeText(cron: String): String {
        val parts = cron.trim().split(Regex("\\s+"))
        if (parts.size < 3) return ""
        return String.format(Locale.US, "%02d:%02d", parts[2].toIntOrNull() ?: 0, parts[1].toIntOrNull() ?: 0)
    }

    /** Every day, weekdays, or the short names of the days the cron's day-of-week field lists. */
    fun getRepeatText(cron: String): String {
        val parts = cron.trim().split(Regex("\\s+"))
        val field = parts.getOrNull(5)?.uppercase(Locale.US) ?: "*"
        if (field == "*" || field == "?" || field == "SUN-SAT") {
            return StringUtils.getString(R.string.automation_repeat_every_day)
        }
        if (field == "MON-FRI") {
            return StringUtils.getString(R.string.automation_repeat_weekdays)
        }
        val names = DateFormatSymbols.getInstance().shortWeekdays
        val days = sortedSetOf<Int>()
        field.split(",").forEach { part ->
            val range = part.split("-").map { dayIndex(it) }
            if (range.size == 2 && range[0] >= 0 && range[1] >= range[0]) {
                (range[0]..range[1]).forEach { days.add(it) }
            } else if (range.size == 1 && range[0] >= 0) {
                days.add(range[0])
            }
        }
        return days.joinToString(", ") { names[it + 1] }
    }

    /** 0 Sunday .. 6 Saturday, from a day's name or cron number (1 Sunday .. 7 Saturday); -1 if neither. */
    private fun dayIndex(day: String): Int =
        DAYS.indexOf(day).takeIf { it >= 0 } ?: day.toIntOrNull()?.let { if (it in 1..7) it - 1 else -1 } ?: -1
}
