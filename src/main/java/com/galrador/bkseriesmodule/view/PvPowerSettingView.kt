/*
 * One PV input's power in a BK list row: the input's name (the view's content description, e.g.
 * "PV1"), its power in an input field and the unit after it. A power above the view's maximum
 * shows as the maximum; the field can be made read-only.
 */
package com.galrador.bkseriesmodule.view

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.galrador.bkseriesmodule.R

class PvPowerSettingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val tvTitle = TextView(context)
    private val etPower = EditText(context)
    private val tvUnit = TextView(context)
    private var maxValue = DEFAULT_MAX_VALUE

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        tvTitle.text = contentDescription
        etPower.inputType = InputType.TYPE_CLASS_NUMBER
        tvUnit.setText(R.string.unit_watt)
        addView(tvTitle, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(etPower, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(tvUnit, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setPower(power: Int?) {
        etPower.setText(power?.let { minOf(it, maxValue).toString() } ?: "")
    }

    fun setPower(power: String?) {
        val value = power?.toIntOrNull()
        etPower.setText(if (value != null && value > maxValue) maxValue.toString() else power.orEmpty())
    }

    fun setEtPowerEnabled(enabled: Boolean) {
        etPower.isEnabled = enabled
    }

    fun setUnitText(unit: String) {
        tvUnit.text = unit
    }

    fun setMaxValue(max: Int) {
        maxValue = max
    }

    companion object {
        /** A PV input's field takes up to four digits. */
        const val DEFAULT_MAX_VALUE = 9999
    }
}
