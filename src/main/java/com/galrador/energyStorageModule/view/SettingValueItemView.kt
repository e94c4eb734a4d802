/*
 * A settings row with a title and its current value. setValueText and setConnectState chain; a
 * row whose device is offline is dimmed and takes no taps. A row may carry a tip icon (shown once
 * its listener is set) and an arrow that the screen can hide.
 */
package com.galrador.energyStorageModule.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.galrador.energyStorageModule.R

class SettingValueItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val title = TextView(context)
    val valueView = TextView(context)
    private val tipView = ImageView(context).apply {
        setImageResource(android.R.drawable.ic_menu_help)
        visibility = View.GONE
    }
    private val arrowView = TextView(context).apply { text = ">" }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val a = context.obtainStyledAttributes(attrs, R.styleable.SettingValueItemView)
        title.text = a.getString(R.styleable.SettingValueItemView_valueTitle)
        a.recycle()
        addView(title, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(tipView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(View(context), LayoutParams(0, 0, 1f))
        addView(valueView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(arrowView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setValue(text: CharSequence?): SettingValueItemView = setValueText(text)

    /** A status (such as the Wi-Fi network's) shown where the value goes. */
    fun setStatus(text: CharSequence?): SettingValueItemView = setValueText(text)

    fun setArrowVisibility(visibility: Int) {
        arrowView.visibility = visibility
    }

    fun setTipOnClickListener(listener: OnClickListener?) {
        tipView.visibility = if (listener == null) View.GONE else View.VISIBLE
        tipView.setOnClickListener(listener)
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
