/*
 * The dashboard's month calendar (dashboard_date_select); a plain container of the dashboard layouts that name it, with the day cell its adapter binds, until a screen that fills it
 * is in the tree.
 */
package com.galrador.widget.efdashboard.dateselect.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import java.util.Date

open class EFCalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** One cell of the month grid: its date, whether it lies in the shown month, can be picked, is picked. */
    data class CalendarDay(
        var date: Date,
        var isInCurrentMonth: Boolean = true,
        var enabled: Boolean = true,
        var selected: Boolean = false
    )
}
