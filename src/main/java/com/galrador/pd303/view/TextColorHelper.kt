/*
 * Sets a text view's colour from a colour resource.
 */
package com.galrador.pd303.view

import android.widget.TextView
import androidx.core.content.ContextCompat

object TextColorHelper {
    @JvmStatic
    fun setTextColorRes(view: TextView, colorRes: Int) {
        view.setTextColor(ContextCompat.getColor(view.context, colorRes))
    }

    @JvmStatic
    fun setColorRes(view: TextView, colorRes: Int) = setTextColorRes(view, colorRes)
}
