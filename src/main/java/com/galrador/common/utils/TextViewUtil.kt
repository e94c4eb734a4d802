/*
 * Sets a TextView's text colour from a colour resource, or its text from a string resource.
 */
package com.galrador.common.utils

import android.widget.TextView
import androidx.core.content.ContextCompat

object TextViewUtil {
    @JvmStatic
    fun setTextColorRes(textView: TextView, colorRes: Int) {
        textView.setTextColor(ContextCompat.getColor(textView.context, colorRes))
    }

    @JvmStatic
    fun setTextRes(textView: TextView, stringRes: Int) {
        textView.setText(stringRes)
    }
}
