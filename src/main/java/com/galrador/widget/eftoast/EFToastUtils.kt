/*
 * A toast with an icon beside its text (the icon shows the outcome, e.g. success).
 */
package com.galrador.widget.eftoast

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast

object EFToastUtils {
    @JvmStatic
    fun showToast(context: Context, text: CharSequence, iconRes: Int) {
        val view = TextView(context).apply {
            this.text = text
            gravity = Gravity.CENTER_VERTICAL
            setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
        }
        @Suppress("DEPRECATION")
        Toast(context).apply { this.view = view; duration = Toast.LENGTH_SHORT }.show()
    }
}
