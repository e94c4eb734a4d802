/*
 * A bottom popup choosing the overall power limit of a device's timed periods, in steps of 10 W
 * up to the lower of its country's feed-in limit and its max power. Confirm and cancel call the
 * screen's listeners, which close the popup.
 */
package com.galrador.bkseriesmodule.view.popup

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import com.galrador.bkseriesmodule.R
import com.galrador.bkseriesmodule.setting.model.EditPeriodViewModel
import com.galrador.common.bean.device.DeviceListItemBean
import razerdp.basepopup.BasePopupWindow

class PowerLimitCountryPopupWindow(
    context: Context,
    device: DeviceListItemBean?,
    viewModel: EditPeriodViewModel,
) : BasePopupWindow(context) {

    private val title = TextView(context)
    private val picker = NumberPicker(context)
    private var confirmListener: (() -> Unit)? = null
    private var cancelListener: (() -> Unit)? = null

    init {
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.parseColor("#2A2A2E"))
        }
        title.setTextColor(Color.WHITE)
        title.gravity = Gravity.CENTER
        root.addView(title)
        root.addView(picker)
        val buttons = LinearLayout(context)
        buttons.addView(button(context, R.id.tvCancel, R.string.common_cancel) { cancelListener?.invoke() }, LinearLayout.LayoutParams(0, -2, 1f))
        buttons.addView(button(context, R.id.tvConfirm, R.string.common_confirm) { confirmListener?.invoke() }, LinearLayout.LayoutParams(0, -2, 1f))
        root.addView(buttons)
        setContentView(root)
        popupGravity = Gravity.BOTTOM
        setPowerRange(800, null)
    }

    fun setTitleText(text: String) {
        title.text = text
    }

    fun setConfirmListener(listener: () -> Unit) {
        confirmListener = listener
    }

    fun setCancelListener(listener: () -> Unit) {
        cancelListener = listener
    }

    /** The choices: 0 W up to the lower of the country's limit and the max power, in steps of 10 W. */
    fun setPowerRange(countryLimit: Int, maxPower: Int?) {
        val upper = minOf(countryLimit, maxPower ?: countryLimit).coerceAtLeast(STEP)
        val selected = getSelectPower()
        picker.displayedValues = null
        picker.minValue = 0
        picker.maxValue = upper / STEP
        picker.displayedValues = Array(upper / STEP + 1) { "${it * STEP}" }
        picker.value = (selected / STEP).coerceAtMost(picker.maxValue)
    }

    fun getSelectPower(): Int = picker.value * STEP

    fun setSelectPower(power: Int) {
        picker.value = (power / STEP).coerceIn(picker.minValue, picker.maxValue)
    }

    private companion object {
        const val STEP = 10
    }
}
