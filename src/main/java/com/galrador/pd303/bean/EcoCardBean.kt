/*
 * What an EcoCardView shows: the card's title, icon and online state, its type, and the one item
 * matching the type (a value with unit and chart points, a time interval, two energies as bars, or
 * the environment figure with its picture).
 */
package com.galrador.pd303.bean

import com.galrador.pd303.view.EcoCardView

class EcoCardBean(
    val onLine: Boolean,
    val title: String,
    val icon: Int,
    val type: EcoCardView.CardType,
    val itemValue: EcoCardItemValue?,
    val itemSecondValue: EcoCardItemValue?,
    val itemTimeInterval: EcoCardItemTimeInterval?,
    val itemDoubleEnergy: EcoCardItemDoubleEnergy?,
    val itemEnv: EcoCardItemEnv?,
    val setElectricListener: (() -> Unit)?
) {
    class EcoCardItemValue(val value: String, val unit: String, val chartData: List<Float>, val lineColor: Int, val tips: String)

    class EcoCardItemTimeInterval(val start: String, val end: String, val tips: String)

    class EcoCardItemDoubleEnergy(
        val value1: String, val unit1: String, val label1: String, val percent1: Int, val color1: Int,
        val value2: String, val unit2: String, val label2: String, val percent2: Int, val color2: Int
    )

    class EcoCardItemEnv(val value: String, val imageRes: Int)
}
