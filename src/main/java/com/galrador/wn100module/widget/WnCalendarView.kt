/*
 * The month calendar of the WN time selection popup: the dashboard's month calendar
 * (EFCalendarView).
 */
package com.galrador.wn100module.widget

import android.content.Context
import android.util.AttributeSet
import com.galrador.widget.efdashboard.dateselect.ui.EFCalendarView

class WnCalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    EFCalendarView(context, attrs)
