/*
 * The cloud's answer about a 4G SIM's data this month is synchronous.bean's WirelessTraffic.
 */
package com.galrador.energyStorageModule.yj751.setting.bean

typealias WirelessTrafficResp = com.galrador.synchronous.bean.WirelessTraffic
