/*
 * Picks a BX100 zone's set temperature, MIN_TEMP to MAX_TEMP °C, starting at the current value; OK
 * hands the chosen value to the OnTemperatureSetListener and closes, Cancel only closes.
 */
package com.galrador.device.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.NumberPicker
import com.galrador.device.R

/**
 * current may be any Int. It is clamped only to choose the starting row, and the listener hears a
 * value only when OK is pressed.
 */
class SetTemperatureDialog(
    context: Context,
    private val current: Int,
    private val listener: OnTemperatureSetListener,
) : Dialog(context) {

    fun interface OnTemperatureSetListener {
        fun onTemperatureSet(value: Int)
    }

    /**
     * Set in onCreate, which runs when the dialog is first shown. Reading picker before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var picker: NumberPicker
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.device_bx_1_set_temperature)
        // The picker works on indexes 0 to MAX_TEMP - MIN_TEMP (0 to 40). The label for an index
        // is that index plus MIN_TEMP: index 0 reads "-20°C" and index 25 reads "5°C".
        picker = NumberPicker(context).apply {
            minValue = 0
            maxValue = MAX_TEMP - MIN_TEMP
            // The array must hold exactly maxValue + 1 labels (41), one for each index.
            displayedValues = Array(maxValue + 1) { "${it + MIN_TEMP}°C" }
            // Out-of-range values snap to the nearest end: current 25 becomes 20, which is index
            // 40, and current -3 becomes index 17.
            value = current.coerceIn(MIN_TEMP, MAX_TEMP) - MIN_TEMP
        }
        val cancel = Button(context).apply {
            setText(R.string.common_popup_cancel)
            setOnClickListener { dismiss() }
        }
        val ok = Button(context).apply {
            setText(R.string.common_popup_confirm)
            setOnClickListener {
                // Converts the index back to degrees: index 17 + (-20) = -3.
                listener.onTemperatureSet(picker.value + MIN_TEMP)
                dismiss()
            }
        }
        val buttons = LinearLayout(context).apply {
            // A width of 0 with weight 1 on both buttons splits the row in half.
            addView(cancel, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            addView(ok, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(picker)
            addView(buttons)
        })
    }

    companion object {
        const val MIN_TEMP = -20
        const val MAX_TEMP = 20
    }
}
