/*
 * A dashboard's horizontal share bar (e.g. self-used against fed-in). Nothing in the tree fills it
 * yet, so it is a plain view that the dashboard layouts place.
 */
package com.galrador.dashboard

import android.content.Context
import android.util.AttributeSet
import android.view.View

class HorizontalPercentViewComponent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs)
