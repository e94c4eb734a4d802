/*
 * The weekdays of the tariff rules: 1 Monday to 7 Sunday.
 */
package com.galrador.electric.utils

object WeekUtils {
    @JvmStatic
    fun getAllWeekDays(): List<Int> = (1..7).toList()
}
