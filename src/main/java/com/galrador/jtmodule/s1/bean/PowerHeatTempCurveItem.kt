/*
 * One curve of the heat rod's power and temperature chart as its legend row shows it
 * (PowerHeatTempCurveItemAdapter): its colour and its name.
 */
package com.galrador.jtmodule.s1.bean

class PowerHeatTempCurveItem(private val curveColor: Int, private val curveText: String) {
    fun getCurveColor(): Int = curveColor
    fun getCurveText(): String = curveText
}
