/*
 * The dashboards' calendar popup: a month calendar opened on a date; the picked day (and, in week
 * mode, the Sunday its week starts on) goes to the date-select listener. Dates show in the popup's
 * time zone, through its formatter.
 */
package com.galrador.widget.efdashboard.dateselect.ui

import android.content.Context
import android.widget.CalendarView
import razerdp.basepopup.BasePopupWindow
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class EFDateSelectPopup(context: Context, private val isSelectOneDay: Boolean, private var currentDate: Date?) : BasePopupWindow(context) {

    /** Writes a date in a DatePatterns style. */
    interface Formatter {
        fun formatDate(date: Date?, dateFormatStyle: Int): String
    }

    private val calendarView = CalendarView(context)
    private var timeZone: TimeZone = TimeZone.getDefault()
    private var formatter: Formatter? = null
    private var listener: ((List<Date>, Date?) -> Unit)? = null
    private var selectedDates: List<Date> = emptyList()
    private var weekMode = false

    init {
        setContentView(calendarView)
        calendarView.setOnDateChangeListener { _, year, month, day -> pick(year, month, day) }
        currentDate?.let { calendarView.date = it.time }
    }

    fun setTimeZone(zone: TimeZone) {
        timeZone = zone
    }

    fun setDateFormatter(formatter: Formatter) {
        this.formatter = formatter
    }

    fun setOnDateSelectListener(listener: (List<Date>, Date?) -> Unit) {
        this.listener = listener
    }

    fun setSelectedDates(dates: List<Date>?) {
        selectedDates = dates ?: emptyList()
    }

    fun setWeekMode(weekMode: Boolean) {
        this.weekMode = weekMode
    }

    fun setCurrentDate(date: Date?) {
        currentDate = date
        date?.let { calendarView.date = it.time }
    }

    /** setWeekMode under the name the panel dashboard uses. */
    fun setDateFlag(weekMode: Boolean) = setWeekMode(weekMode)

    /** setTimeZone under the name the panel dashboard uses. */
    fun setPopupFlag(zone: TimeZone) = setTimeZone(zone)

    /** setCurrentDate under the name the panel dashboard uses. */
    fun setSelectedDate(date: Date?) = setCurrentDate(date)

    private fun pick(year: Int, month: Int, day: Int) {
        val picked = Calendar.getInstance(timeZone).apply {
            clear()
            set(year, month, day)
        }
        val weekStart = if (weekMode) Calendar.getInstance(timeZone).apply {
            timeInMillis = picked.timeInMillis
            add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - get(Calendar.DAY_OF_WEEK))
        }.time else null
        listener?.invoke(listOf(picked.time), weekStart)
        dismiss()
    }
}
