/*
 * One plug offered for automatic output power (WnPlugPowerAdapter): its name, serial number and
 * whether it is chosen.
 */
package com.galrador.wn100module.bean

class PlugAutoBean(var deviceName: String = "", var sn: String = "", var isSelect: Boolean = false)
