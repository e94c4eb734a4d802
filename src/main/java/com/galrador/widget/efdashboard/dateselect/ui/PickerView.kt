/*
 * One wheel of the dashboard's date pickers (year, month: dashboard_select_time_view, dashboard_date_select); a plain container of the dashboard layouts that name it, until a screen that fills it
 * is in the tree.
 */
package com.galrador.widget.efdashboard.dateselect.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class PickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs)
