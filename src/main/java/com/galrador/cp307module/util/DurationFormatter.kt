/*
 * The charger screens' texts of energy and time: an energy in kWh with at most two decimals
 * (with its unit when asked), a duration in minutes as hours and minutes.
 */
package com.galrador.cp307module.util

import com.galrador.base.AppContext
import com.galrador.base.utils.FormatUtils
import com.galrador.cp307module.R

object DurationFormatter {
    fun formatEnergy(kwh: Float, withUnit: Boolean): String {
        val text = FormatUtils.formatValue(kwh)
        return if (withUnit) text + " " + AppContext.getApp().getString(R.string.unit_kwh_2) else text
    }

    /** "" for no duration; otherwise "1 h 5 min", a part of 0 left out. */
    fun formatDuration(minutes: Int?): String {
        if (minutes == null) return ""
        val (hours, rest) = splitHourMinute(minutes)
        val app = AppContext.getApp()
        return listOfNotNull(
            hours.takeIf { it.isNotEmpty() }?.let { it + " " + app.getString(R.string.unit_hour_long) },
            rest.takeIf { it.isNotEmpty() }?.let { it + " " + app.getString(R.string.unit_minute_long) },
        ).joinToString(" ")
    }

    /** The hours and the minutes left of totalMinutes as texts, "" for a part that is 0 (minutes "0" when both are). */
    fun splitHourMinute(totalMinutes: Int): Pair<String, String> {
        val hours = totalMinutes / 60
        val minutes = totalMinutes % 60
        return Pair(if (hours > 0) hours.toString() else "", if (minutes > 0 || hours == 0) minutes.toString() else "")
    }
}
