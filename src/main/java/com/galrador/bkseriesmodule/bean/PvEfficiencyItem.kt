/*
 * One device's row of the BK dashboard's solar efficiency: its name and model, its solar
 * efficiency (%) and the change against the last period (%), and per PV input its power (text)
 * and whether that input is set.
 */
package com.galrador.bkseriesmodule.bean

class PvEfficiencyItem(
    var name: String? = null,
    var deviceModel: String? = null,
    var pvPercent: Double? = null,
    var chainComparison: Double? = null,
    var pv1Power: String? = null,
    var pv2Power: String? = null,
    var pv3Power: String? = null,
    var pv4Power: String? = null,
    var pv1Setting: Boolean = false,
    var pv2Setting: Boolean = false,
    var pv3Setting: Boolean = false,
    var pv4Setting: Boolean = false
)
