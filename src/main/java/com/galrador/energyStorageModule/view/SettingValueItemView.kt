/*
 * A settings row with a title and its current value. setValueText and setConnectState chain; a
 * row whose device is offline is dimmed and takes no taps.
 */
package com.galrador.energyStorageModule.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.galrador.energyStorageModule.R

class SettingValueItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val title = TextView(context)
    val valueView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val a = context.obtainStyledAttributes(attrs, R.styleable.SettingValueItemView)
        title.text = a.getString(R.styleable.SettingValueItemView_valueTitle)
        a.recycle()
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(valueView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setValueText(text: CharSequence?): SettingValueItemView {
        valueView.text = text
        return this
    }

    fun setConnectState(connected: Boolean): SettingValueItemView {
        isEnabled = connected
        alpha = if (connected) 1f else 0.4f
        return this
    }
}
