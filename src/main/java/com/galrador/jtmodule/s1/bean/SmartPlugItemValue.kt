/*
 * One smart plug on an S1's plug module, as its list row shows it: serial, name (empty: a name from
 * its product), product type and model, picture (third-party plugs), whether it is online and
 * switched on, and its power as text with its unit.
 */
package com.galrador.jtmodule.s1.bean

import java.io.Serializable

data class SmartPlugItemValue(
    var itemSn: String = "",
    var itemName: String = "",
    var itemProductType: Int = 0,
    var itemModel: Int = 0,
    var itemImageUrl: String = "",
    var itemOnLine: Boolean = false,
    var itemSwitchState: Boolean = false,
    var itemEnergy: String = "",
) : Serializable
