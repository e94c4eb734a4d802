/*
 * The dashboards' bar chart (its kinds in HistogramType). Nothing in the tree fills it yet, so it
 * is a plain view that the dashboard layouts place.
 */
package com.galrador.widget.efdashboard.histogram.factory

import android.content.Context
import android.util.AttributeSet
import android.view.View

class EFHistogramView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs)
