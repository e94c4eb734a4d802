/*
 * One port (phase) of a BK622 as its phase list shows it: the port's name, whether something is
 * connected to it, its voltage (V), current (A), present power (W) and today's energy (Wh).
 */
package com.galrador.bkseriesmodule.bean

data class Bk622PortBean(
    val name: String = "",
    val isConnect: Boolean = false,
    val vol: Float = 0f,
    val amp: Float = 0f,
    val power: Int = 0,
    val todayEnergy: Int = 0
)
