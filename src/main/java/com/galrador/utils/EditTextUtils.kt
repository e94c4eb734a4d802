/*
 * Limits what a text field takes. Type 3 takes the printable ASCII characters a Wi-Fi password may
 * hold (space to tilde) and drops the rest.
 */
package com.galrador.utils

import android.text.InputFilter
import android.widget.EditText

object EditTextUtils {
    const val TYPE_PASSWORD = 3

    @JvmStatic
    fun limitInput(editText: EditText, type: Int) {
        if (type != TYPE_PASSWORD) return
        val filter = InputFilter { source, start, end, _, _, _ ->
            val kept = source.subSequence(start, end).filter { it in ' '..'~' }
            if (kept.length == end - start) null else kept
        }
        editText.filters = editText.filters + filter
    }
}
