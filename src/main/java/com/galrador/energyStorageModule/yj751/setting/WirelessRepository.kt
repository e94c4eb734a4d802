/*
 * The storage screens' 4G card look-ups are the cloud's SIM paths that synchronous.model's
 * WirelessRepository serves.
 */
package com.galrador.energyStorageModule.yj751.setting

typealias WirelessRepository = com.galrador.synchronous.model.WirelessRepository
