/*
 * A dashboard header with two values side by side: its layout (dashboard_table_header_two)
 * inflated into this view (the screens that fill it are not in the tree).
 */
package com.galrador.widget.efdashboard.tableheader.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.galrador.efdashboard.databinding.DashboardTableHeaderTwoBinding

class EFDashboardTableHeaderDouble @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    init {
        DashboardTableHeaderTwoBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
