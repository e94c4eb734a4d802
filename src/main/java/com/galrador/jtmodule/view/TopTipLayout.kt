/*
 * The tip strip at the top of the S1 settings screens (safety mode, 14 A plug, Modbus): one line of
 * text that the screen sets and shows or hides.
 */
package com.galrador.jtmodule.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class TopTipLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setTipText(tip: CharSequence?) {
        text = tip
    }
}
