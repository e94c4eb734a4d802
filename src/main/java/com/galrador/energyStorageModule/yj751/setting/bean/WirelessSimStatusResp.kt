/*
 * The cloud's answer about a 4G SIM (its endpoint id and status) is synchronous.bean's
 * WirelessSimStatus.
 */
package com.galrador.energyStorageModule.yj751.setting.bean

typealias WirelessSimStatusResp = com.galrador.synchronous.bean.WirelessSimStatus
