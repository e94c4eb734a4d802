/*
 * What the battery widget of a device page shows: power in and out, time left (minutes), charge
 * level with its backup, charge-limit and warning marks, temperature, whether it charges, an
 * external battery's level, and whether the device is connected.
 */
package com.galrador.widget.efbattery

enum class BatteryChargeType { CHARGING, DISCHARGING, NORMAL }

enum class ExternalType { LBATTERY }

class BatteryLevelInfo(val text: String, val unit: String, val level: Int, val type: ExternalType)

class BatteryWidgetData {
    var inputWatt = 0
    var outputWatt = 0
    var remainTime = 0
    var soc = 0f
    var backupSoc: Float? = null
    var chargeUpLimit = 100f
    var chargeDownLimit = 0f
    var temperature = 0f
    var chargeType = BatteryChargeType.NORMAL
    var external: BatteryLevelInfo? = null
    var warningSoc = 0f
    var showAnimation = false
    var connected = false
}
