/*
 * Keeps a price field to an amount of money: digits with one decimal point and at most two
 * decimals ("0.1234" becomes "0.12", ".5" becomes "0.5").
 */
package com.galrador.electric.view

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class MoneyTextWatcher(private val editText: EditText) : TextWatcher {
    init {
        editText.addTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString() ?: return
        var fixed = text
        if (fixed.startsWith(".")) {
            fixed = "0$fixed"
        }
        val point = fixed.indexOf('.')
        if (point >= 0) {
            fixed = fixed.substring(0, point + 1) + fixed.substring(point + 1).replace(".", "").take(2)
        }
        if (fixed != text) {
            editText.setText(fixed)
            editText.setSelection(fixed.length)
        }
    }
}
