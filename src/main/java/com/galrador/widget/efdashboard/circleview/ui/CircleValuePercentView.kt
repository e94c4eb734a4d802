/*
 * The dashboard's circle showing a value's share (dashboard_circle_percent); a plain container of the dashboard layouts that name it, until a screen that fills it
 * is in the tree.
 */
package com.galrador.widget.efdashboard.circleview.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class CircleValuePercentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
