/*
 * The text button of the BK popups and dialogs (confirm, cancel): centred, padded, in the accent
 * colour, with the given id and text; a tap runs onClick.
 */
package com.galrador.bkseriesmodule.view.popup

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView

internal fun button(context: Context, id: Int, text: Int, onClick: () -> Unit) = TextView(context).apply {
    this.id = id
    gravity = Gravity.CENTER
    setPadding(0, 32, 0, 32)
    setTextColor(Color.parseColor("#39FEE5"))
    setText(text)
    setOnClickListener { onClick() }
}
