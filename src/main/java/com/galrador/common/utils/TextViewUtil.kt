/*
 * Sets a TextView's text colour from a colour resource.
 */
package com.galrador.common.utils

import android.widget.TextView
import androidx.core.content.ContextCompat

object TextViewUtil {
    @JvmStatic
    fun setTextColorRes(textView: TextView, colorRes: Int) {
        textView.setTextColor(ContextCompat.getColor(textView.context, colorRes))
    }
}
