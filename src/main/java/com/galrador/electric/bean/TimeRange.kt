/*
 * The time-of-use periods of a season: per group of weekdays (TimeRange: the days 1-7, Monday
 * first, its time spans, its name, and needNotify while its row is to be highlighted) the spans of
 * the day with their price (Time).
 */
package com.galrador.electric.bean

data class TimeRange(
    var repeatWeeks: MutableList<Int>?,
    var times: List<Time>,
    var name: String,
    var needNotify: Boolean = false,
)

data class Time(val startTime: String, val endTime: String, val price: String)

/** A season's weekday groups, which the week list edits in place. */
data class MonthTimeRange(var timeRange: MutableList<TimeRange>? = null)
