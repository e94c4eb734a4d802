/*
 * The charge and discharge limits popup of the S1 settings: two sliders (0-100 %) starting at the
 * current limits; confirming hands both to the listener and closes it.
 */
package com.galrador.jtmodule.popup

import android.content.Context
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.galrador.jtmodule.R
import razerdp.basepopup.BasePopupWindow

/**
 * Both sliders hold the percentages directly, with no offset. The confirm button reads their
 * progress at the moment of the tap, so a level set through setLevels and not moved is handed back
 * unchanged.
 */
class ChargeDischargeSetPopup(context: Context) : BasePopupWindow(context) {
    private val charge = SeekBar(context).apply { max = 100 }
    private val discharge = SeekBar(context).apply { max = 100 }
    private val confirm = TextView(context).apply { setText(R.string.button_ok) }
    private var listener: OnProgressSetListener? = null

    init {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFF1D1D1F.toInt())
            confirm.setTextColor(0xFFFFFFFF.toInt())
            addView(charge)
            addView(discharge)
            addView(confirm)
        })
        confirm.setOnClickListener {
            dismiss()
            // Dismisses first, then reports charge and discharge in that order.
            listener?.onProgressSet(charge.progress, discharge.progress)
        }
    }

    fun setLevels(chargeLevel: Int, dischargeLevel: Int) {
        // SeekBar clamps progress to its 0-100 range, so a value outside it reaches the listener
        // clamped.
        charge.progress = chargeLevel
        discharge.progress = dischargeLevel
    }

    fun setOnProgressSetListener(listener: OnProgressSetListener) {
        this.listener = listener
    }

    interface OnProgressSetListener {
        fun onProgressSet(charge: Int, discharge: Int)
    }
}
