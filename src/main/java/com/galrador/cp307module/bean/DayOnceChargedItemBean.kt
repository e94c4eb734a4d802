/*
 * One charge session of a day (CP307DayOnceChargedAdapter): how it charged (mode 1-5), the car,
 * start and end ("HH:mm"), the energy and its unit, the power curve, the grid/solar/battery shares
 * in percent, the highest power, the time spent and the bill (texts as shown).
 */
package com.galrador.cp307module.bean

data class DayOnceChargedItemBean(
    var onceChargedMode: Int = 0,
    var chargeCarName: String = "",
    var onceChargedStartTime: String = "",
    var onceChargedEndTime: String = "",
    var onceChargedElectricity: String = "",
    var onceChargedElectricityUnit: String = "",
    var onceChargedPowerList: MutableList<Float> = mutableListOf(),
    var onceGridChargedProportion: Float = 0f,
    var onceSolarChargedProportion: Float = 0f,
    var onceBatteryChargedProportion: Float? = null,
    var onceChargedMaxPower: String = "",
    var onceChargedTimeSpent: String = "",
    var onceChargedTotalBill: String = "",
)
