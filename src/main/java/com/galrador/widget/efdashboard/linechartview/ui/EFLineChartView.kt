/*
 * The dashboards' line chart. Nothing in the tree fills it yet, so it is a plain view that the
 * dashboard layouts place.
 */
package com.galrador.widget.efdashboard.linechartview.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View

class EFLineChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs)
