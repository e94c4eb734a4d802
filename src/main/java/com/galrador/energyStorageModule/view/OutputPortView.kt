/*
 * An output port tile of a storage device's detail page: a DetailPowerItemView with the port's
 * switch. Connected, it shows in the on colours; a tap on the switch goes to the clickable
 * listener; wide and compact modes only change its size.
 */
package com.galrador.energyStorageModule.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.SwitchCompat

open class OutputPortView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : DetailPowerItemView(context, attrs) {
    val switchView = SwitchCompat(context)

    init {
        addView(switchView)
    }

    fun setOnClickable(listener: () -> Unit) {
        switchView.setOnClickListener { listener() }
    }

    /** On colours when the device is connected, dimmed ones when not. */
    fun setColor(connected: Boolean) {
        val color = if (connected) Color.WHITE else Color.GRAY
        setTitleColor(color)
        setWattTxtColor(color)
        switchView.isEnabled = connected
    }

    fun setSwitchStatus(on: Boolean) {
        switchView.isChecked = on
    }

    fun setSwitchVisible(visible: Boolean) {
        switchView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setWideMode() {
        orientation = HORIZONTAL
        titleView.visibility = View.VISIBLE
    }

    fun setCompactMode() {
        titleView.visibility = View.GONE
    }
}
