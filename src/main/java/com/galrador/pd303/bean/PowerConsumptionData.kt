/*
 * One circuit's share of the power use: its name, power (W), share of the total as text (ratio),
 * bar colour, icon number, and the circuit it belongs to (null for a row that is no circuit).
 */
package com.galrador.pd303.bean

class PowerConsumptionData(
    val name: String,
    val watt: Float,
    val ratio: String,
    val color: Int,
    val icon: Int,
    val circuit: CircuitInfo? = null
)
