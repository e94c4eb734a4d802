/*
 * One circuit of the panel: its number, name and icon, rated voltage, set and default current,
 * present power, and its phases (phaseArray: the circuits it spans; circuitSplitPhase: the pair of
 * a split-phase circuit). A circuit that is the second half of a split-phase pair (bySplitPhase)
 * names its partner in bySplitPhaseOtherId.
 */
package com.galrador.pd303.bean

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
    var isNameDefault: Boolean = true
) {
    /** The number of the other circuit of circuit's split-phase pair (0 when it has none). */
    fun getOtherCircuitId(circuit: CircuitInfo): Int =
        circuit.phaseArray.firstOrNull { it.circuitId != circuit.circuitId }?.circuitId ?: circuit.bySplitPhaseOtherId
}
