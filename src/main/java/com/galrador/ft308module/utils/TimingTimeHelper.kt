/*
 * Clock checks of the FT308's timed tasks: whether a time range ends on the next day.
 */
package com.galrador.ft308module.utils

import com.galrador.ft308module.bean.TimingTaskValue

class TimingTimeHelper private constructor() {
    /** True when the range ends at or before its start ("22:00"-"06:00"), i.e. past midnight. */
    fun crossesMidnight(time: TimingTaskValue.TimeParam): Boolean = minutes(time.endTime) <= minutes(time.startTime)

    fun minutes(clock: String): Int {
        val parts = clock.split(":")
        return (parts.getOrNull(0)?.toIntOrNull() ?: 0) * 60 + (parts.getOrNull(1)?.toIntOrNull() ?: 0)
    }

    companion object {
        val instance = TimingTimeHelper()
    }
}
