/*
 * The month calendar of the task editors' repeat popup: the dashboard's EFCalendarView under the
 * name the popup's binding uses.
 */
package com.galrador.automation

import android.content.Context
import android.util.AttributeSet
import com.galrador.widget.efdashboard.dateselect.ui.EFCalendarView

class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : EFCalendarView(context, attrs)
