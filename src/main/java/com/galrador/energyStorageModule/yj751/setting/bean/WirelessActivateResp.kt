/*
 * The cloud's answer to activating a 4G SIM is synchronous.bean's WirelessActivateStatus.
 */
package com.galrador.energyStorageModule.yj751.setting.bean

typealias WirelessActivateResp = com.galrador.synchronous.bean.WirelessActivateStatus
