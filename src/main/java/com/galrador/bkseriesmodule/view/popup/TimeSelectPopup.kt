/*
 * A bottom popup choosing one period of the day: start and end hour and minute on four pickers.
 * Confirm hands the period to the listener and closes the popup.
 */
package com.galrador.bkseriesmodule.view.popup

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.NumberPicker
import com.galrador.bkseriesmodule.R
import com.galrador.common.bean.device.common.TimerBean
import razerdp.basepopup.BasePopupWindow

class TimeSelectPopup(context: Context) : BasePopupWindow(context) {

    interface OnSelectTimerListener {
        fun onSelectTimer(timerBean: TimerBean?)
    }

    private var listener: OnSelectTimerListener? = null
    private val pickers = listOf(23, 59, 23, 59).map { max ->
        NumberPicker(context).apply {
            minValue = 0
            maxValue = max
        }
    }

    init {
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.parseColor("#2A2A2E"))
        }
        val row = LinearLayout(context)
        pickers.forEach { row.addView(it, LinearLayout.LayoutParams(0, -2, 1f)) }
        root.addView(row)
        root.addView(button(context, R.id.tvConfirm, R.string.common_confirm) {
            listener?.onSelectTimer(TimerBean(pickers[0].value, pickers[1].value, pickers[2].value, pickers[3].value))
            dismiss()
        })
        setContentView(root)
        popupGravity = Gravity.BOTTOM
    }

    fun setSelectTimerListener(listener: OnSelectTimerListener) {
        this.listener = listener
    }

    /** The period the pickers show. */
    fun setTimer(timer: TimerBean): TimeSelectPopup {
        pickers[0].value = timer.startHour
        pickers[1].value = timer.startMin
        pickers[2].value = timer.endHour
        pickers[3].value = timer.endMin
        return this
    }
}
