/*
 * A settings row with a title and a switch. A tap anywhere on the row flips the switch and then
 * calls the row's switch-click listener, which reads the new value with getSwitchValue;
 * setSwitchValue sets it without calling the listener.
 */
package com.galrador.energyStorageModule.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.galrador.energyStorageModule.R

class SettingSwitchItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val title = TextView(context)
    private val switch = SwitchCompat(context)
    private var listener: (() -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val a = context.obtainStyledAttributes(attrs, R.styleable.SettingSwitchItemView)
        title.text = a.getString(R.styleable.SettingSwitchItemView_switchTitle)
        a.recycle()
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        switch.isClickable = false
        addView(switch, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        setOnClickListener {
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
}
