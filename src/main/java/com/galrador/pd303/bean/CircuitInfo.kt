/*
 * One circuit of the panel: its number, name and icon, rated voltage, set and default current,
 * present power, and its phases (phaseArray: the circuits it spans; circuitSplitPhase: the pair of
 * a split-phase circuit). A circuit that is the second half of a split-phase pair (bySplitPhase)
 * names its partner in bySplitPhaseOtherId. circuitOpen: switched on; inError: the circuit reports a
 * fault. As a row of the drag list its itemType is 1 for a split-phase circuit (more than one
 * phase), 0 for a single circuit and 2 for a slot holding no circuit (number 0).
 */
package com.galrador.pd303.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class CircuitInfo(
    var circuitId: Int = 0,
    var circuitName: String = "",
    var circuitIcon: Int = 0,
    var circuitVoltage: Int = 120,
    var circuitCurrent: Int = 0,
    var circuitCurrentDefault: Int = 0,
    var circuitPower: Float = 0f,
    var phaseArray: MutableList<CircuitInfo> = mutableListOf(),
    var circuitSplitPhase: MutableList<CircuitInfo> = mutableListOf(),
    var bySplitPhase: Boolean = false,
    var bySplitPhaseOtherId: Int = 0,
    var isNameDefault: Boolean = true,
    var circuitOpen: Boolean = false,
    var inError: Boolean = false
) : MultiItemEntity {
    val name: String get() = circuitName

    override val itemType: Int get() = if (phaseArray.size > 1) 1 else if (circuitId > 0) 0 else 2

    /** The number of the other circuit of circuit's split-phase pair (0 when it has none). */
    fun getOtherCircuitId(circuit: CircuitInfo): Int =
        circuit.phaseArray.firstOrNull { it.circuitId != circuit.circuitId }?.circuitId ?: circuit.bySplitPhaseOtherId
}
