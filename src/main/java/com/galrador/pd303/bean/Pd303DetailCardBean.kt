/*
 * One card of the panel's detail page: its id (which figure it shows: 3 and 4 two energies side by
 * side, 6 the environment, 7 a time or a value, 8 the earned cost, 0 a saving, others a value with
 * its unit), title and icon, the figures (dataArray) and energy readings or chart points
 * (energyArray), a tip, its place in the list (priority), whether it shows a time interval
 * (cardInterval), its chart line colour, and what a tap on its price setting does.
 */
package com.galrador.pd303.bean

data class Pd303DetailCardBean(
    val id: Int,
    val title: String,
    val icon: Int = 0,
    val onLine: Boolean = true,
    val dataArray: MutableList<Any> = mutableListOf(),
    val energyArray: MutableList<Float> = mutableListOf(),
    val tips: String = "",
    val priority: Int = 0,
    val autoDataAddDay: Int = 0,
    val type: Int = 0,
    val cardInterval: Boolean = false,
    val lineColor: Int = 0,
    val setElectricListener: (() -> Unit)? = null
)
