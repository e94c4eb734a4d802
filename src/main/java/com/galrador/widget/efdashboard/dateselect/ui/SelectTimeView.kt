/*
 * The dashboard's time selection (dashboard_bill_select, dashboard_date_select); a plain container of the dashboard layouts that name it, until a screen that fills it
 * is in the tree.
 */
package com.galrador.widget.efdashboard.dateselect.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class SelectTimeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
