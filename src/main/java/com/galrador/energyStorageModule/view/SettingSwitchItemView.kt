/*
 * A settings row with a title and a switch. A tap anywhere on the row flips the switch and then
 * calls the row's switch-click listener, which reads the new value with getSwitchValue;
 * setSwitchValue sets it without calling the listener. A row may carry a tip icon, and the screen
 * can turn the switch's input off while the device is offline.
 */
package com.galrador.energyStorageModule.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.galrador.energyStorageModule.R

class SettingSwitchItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val title = TextView(context)
    private val switch = SwitchCompat(context)
    private var listener: (() -> Unit)? = null
    private val tipView = ImageView(context).apply {
        setImageResource(android.R.drawable.ic_menu_help)
        visibility = View.GONE
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val a = context.obtainStyledAttributes(attrs, R.styleable.SettingSwitchItemView)
        title.text = a.getString(R.styleable.SettingSwitchItemView_switchTitle)
        a.recycle()
        addView(title, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(tipView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(View(context), LayoutParams(0, 0, 1f))
        switch.isClickable = false
        addView(switch, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        setOnClickListener {
            if (!switch.isEnabled) return@setOnClickListener
            switch.isChecked = !switch.isChecked
            listener?.invoke()
        }
    }

    fun setOnSwitchClickListener(listener: () -> Unit) {
        this.listener = listener
    }

    fun getSwitchValue(): Boolean = switch.isChecked

    fun setSwitchValue(value: Boolean) {
        switch.isChecked = value
    }

    /** getSwitchValue as a property (a JVM name of its own, beside the function). */
    @get:JvmName("switchValueNow")
    val switchValue: Boolean
        get() = switch.isChecked

    fun setChecked(checked: Boolean): SettingSwitchItemView {
        switch.isChecked = checked
        return this
    }

    fun setItemEnable(enable: Boolean): SettingSwitchItemView {
        isEnabled = enable
        return this
    }

    fun setSwitchEnable(enable: Boolean) {
        switch.isEnabled = enable
    }

    fun setIvTipVisible(visible: Boolean) {
        tipView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setOnTipClickListener(listener: OnClickListener?) {
        tipView.visibility = if (listener == null) View.GONE else View.VISIBLE
        tipView.setOnClickListener(listener)
    }
}
