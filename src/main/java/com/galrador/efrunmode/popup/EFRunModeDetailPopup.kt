/*
 * One hour of the run-mode schedule in detail (tapping a row of EFRunModeDetailActivity): the
 * hour's time span and each device's energy in it.
 */
package com.galrador.efrunmode.popup

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import com.galrador.efrunmode.bean.IntelligentDeviceDetail
import h9.EnergyFormatter

/**
 * A dialog holding one fixed title line with the hour's time span and, below it, the rows
 * container that setDetailList fills; a null time gives an empty title.
 */
class EFRunModeDetailPopup(context: Context, time: String?) : Dialog(context) {
    private val rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        // Turns 16 dp into pixels with the screen density, so at density 2.0 there are 32 px of
        // padding on each side.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            setBackgroundColor(Color.parseColor("#1D1D1F"))
            addView(line(time.orEmpty()))
            addView(rows)
        })
    }

    private fun line(text: String) = TextView(context).apply {
        this.text = text
        setTextColor(Color.WHITE)
    }

    fun setDetailList(list: List<IntelligentDeviceDetail>?) {
        // The old rows are cleared first, so each call replaces the list instead of adding to it.
        // A null list leaves no rows.
        rows.removeAllViews()
        list.orEmpty().forEach {
            val energy = it.energy ?: 0
            // Each row is the name, two spaces, then formatEnergy and formatPower of the same
            // value run together. A missing energy counts as 0.
            rows.addView(line("${it.name.orEmpty()}  ${EnergyFormatter.formatEnergy(energy)}${EnergyFormatter.formatPower(energy.toDouble())}"))
        }
    }
}
