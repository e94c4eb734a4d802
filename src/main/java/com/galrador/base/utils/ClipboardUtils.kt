/*
 * Copies text (e.g. a coupon code) to the phone's clipboard.
 */
package com.galrador.base.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.galrador.base.AppContext

object ClipboardUtils {
    @JvmStatic
    fun copyText(text: String?) {
        val clipboard = AppContext.getApp().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
    }
}
