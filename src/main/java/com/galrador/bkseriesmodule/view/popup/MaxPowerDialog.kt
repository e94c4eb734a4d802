/*
 * A dialog choosing the grid power limit in steps of 10 W between the given bounds; confirm hands
 * the chosen limit to the listener (which closes the dialog).
 */
package com.galrador.bkseriesmodule.view.popup

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.widget.LinearLayout
import android.widget.NumberPicker
import com.galrador.bkseriesmodule.R

class MaxPowerDialog(context: Context) : Dialog(context) {

    interface MaxPowerSettingListener {
        fun onLimitSelected(curLimit: Int)
    }

    private var listener: MaxPowerSettingListener? = null
    private val picker = NumberPicker(context)
    private var min = 0

    init {
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.parseColor("#2A2A2E"))
        }
        root.addView(picker)
        root.addView(button(context, R.id.tvConfirm, R.string.common_confirm) { listener?.onLimitSelected(min + picker.value * STEP) })
        setContentView(root)
    }

    fun setMaxPowerSettingListener(listener: MaxPowerSettingListener) {
        this.listener = listener
    }

    fun setRange(min: Int, max: Int) {
        this.min = min
        picker.displayedValues = null
        picker.minValue = 0
        picker.maxValue = ((max - min) / STEP).coerceAtLeast(0)
        picker.displayedValues = Array(picker.maxValue + 1) { "${min + it * STEP}" }
    }

    fun setDefaultValue(value: Int) {
        picker.value = ((value - min) / STEP).coerceIn(picker.minValue, picker.maxValue)
    }

    private companion object {
        const val STEP = 10
    }
}
