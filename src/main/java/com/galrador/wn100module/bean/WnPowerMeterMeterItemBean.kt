/*
 * One power meter offered to a WN system (WnPowerMeterMeterAdapter): its product and device name,
 * and whether it is the one chosen.
 */
package com.galrador.wn100module.bean

class WnPowerMeterMeterItemBean(var productName: String = "", var deviceName: String = "", var isSelect: Boolean = false)
