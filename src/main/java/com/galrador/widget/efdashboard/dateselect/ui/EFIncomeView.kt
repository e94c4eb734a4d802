/*
 * The dashboard's income calendar (dashboard_bill_select); a plain container of the dashboard layouts that name it, with the cell its adapter binds, until a screen that fills it
 * is in the tree.
 */
package com.galrador.widget.efdashboard.dateselect.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import java.util.Date

class EFIncomeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** One cell of the income grid (a day, or a month in the year view), as EFCalendarView.CalendarDay. */
    data class IncomeDay(
        var date: Date,
        var isInCurrentMonth: Boolean = true,
        var enabled: Boolean = true,
        var selected: Boolean = false
    )
}
