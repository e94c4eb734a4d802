/*
 * Told the date the FT308 dashboard's date bar now shows (timeType day/month/year, and the date).
 */
package com.galrador.ft308module.ui.fragment

interface OnDateTimeSelectedListener {
    fun onDateTimeSelected(timeType: Int, year: Int, month: Int, day: Int)
}
