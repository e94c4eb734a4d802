/*
 * The power curve of the WN device dashboard. Nothing in the tree fills it yet, so it is a plain
 * view that the dashboard layouts place.
 */
package com.galrador.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

class PowerLinePathView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs)
