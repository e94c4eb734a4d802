/*
 * A device the user may pick for an automation: its SN, name, product type and model (as the
 * cloud sends them, in text), its pictures and whether it is online (deviceStatus 1) or not (0).
 */
package com.galrador.automation.bean

data class SceneDevice(
    var sn: String = "",
    var deviceName: String? = null,
    var productType: String = "0",
    var model: String = "0",
    var skuName: String? = null,
    var icon: String? = null,
    var smallIcon: String? = null,
    var deviceStatus: Int = 1,
)
