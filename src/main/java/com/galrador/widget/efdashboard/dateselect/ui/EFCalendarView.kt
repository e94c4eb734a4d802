/*
 * The dashboard's month calendar (dashboard_date_select); a plain container of the dashboard layouts that name it, until a screen that fills it
 * is in the tree.
 */
package com.galrador.widget.efdashboard.dateselect.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

open class EFCalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs)
