/*
 * Diff callback for circuit rows. A row is the same item while its fieldType and circuit number
 * stay; its contents are the same while seven values do: fieldType, the online flag, name, phase
 * count, power, switch state and error flag. When getChangePayload is consulted, it returns the
 * shared marker.
 */
package com.galrador.pd303.adapter

import android.annotation.SuppressLint

import androidx.recyclerview.widget.DiffUtil

import com.galrador.pd303.bean.ToggleListCircuitMultiBean

class CircuitListDiffUtils : DiffUtil.ItemCallback<ToggleListCircuitMultiBean>() {
    /**
     * One marker exists per callback instance, exposed as a plain field so a bind handler can test
     * the payload by identity.
     */
    @JvmField
    val payloadMarker = Any()
    @SuppressLint("DiffUtilEquals")

    override fun areContentsTheSame(
        oldItem: ToggleListCircuitMultiBean,
        newItem: ToggleListCircuitMultiBean
    ): Boolean {
        // Only these values decide equality. circuitId, the icon and the second phase's power are
        // not compared, so a change limited to them does not count here.
        return oldItem.fieldType == newItem.fieldType
                && oldItem.onLine == newItem.onLine
                && oldItem.circuit.name == newItem.circuit.name
                && oldItem.circuit.phaseArray.size == newItem.circuit.phaseArray.size
                && oldItem.circuit.circuitPower == newItem.circuit.circuitPower
                && oldItem.circuit.circuitOpen == newItem.circuit.circuitOpen
                && oldItem.circuit.inError == newItem.circuit.inError
    }

    override fun areItemsTheSame(
        oldItem: ToggleListCircuitMultiBean,
        newItem: ToggleListCircuitMultiBean
    ): Boolean {
        return oldItem.fieldType == newItem.fieldType
                && oldItem.circuit.circuitId == newItem.circuit.circuitId
    }

    // The same payload object is returned for every change
    override fun getChangePayload(
        oldItem: ToggleListCircuitMultiBean,
        newItem: ToggleListCircuitMultiBean
    ): Any {
        return payloadMarker
    }
}
