/*
 * A circuit's title in one line: its number (both numbers, "3 & 4", for a split-phase circuit)
 * and its name.
 */
package com.galrador.pd303.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.galrador.pd303.bean.CircuitInfo

class CircuitTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setCircuitInfo(circuit: CircuitInfo) {
        val id = if (circuit.phaseArray.size > 1) "${circuit.circuitId} & ${circuit.getOtherCircuitId(circuit)}"
        else "${circuit.circuitId}"
        text = "$id ${circuit.name}"
    }
}
