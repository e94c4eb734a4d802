/*
 * The S1 screens' notice: a dialog with an optional title, the text and an OK button that closes it.
 */
package com.galrador.jtmodule.s1.util

import android.content.Context
import com.galrador.dialog.CommonDialog
import com.galrador.jtmodule.R

object DialogHelper {
    fun showDialog(context: Context, title: String = "", content: String) {
        CommonDialog.Builder(context)
            .setTitle(title)
            .setMessage(content)
            .setPositiveButton(R.string.button_ok) { dialog -> dialog.dismiss() }
            .create()
            .show()
    }
}
