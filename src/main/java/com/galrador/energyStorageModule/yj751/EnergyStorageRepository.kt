/*
 * What a YJ751's settings screen asks about the device beyond single values, from its latest
 * reports (BleDeviceCache) once setDeviceSn has named it: whether it runs time-of-use, the key of
 * its timezone (changes when the timezone does) and whether its 4G card is in use.
 */
package com.galrador.energyStorageModule.yj751

import device.BleDataSource
import device.BleDeviceCache

class EnergyStorageRepository {
    private var sn = ""

    fun setDeviceSn(sn: String?) {
        this.sn = sn ?: ""
    }

    private fun data(): BleDataSource = BleDeviceCache.getDeviceData(sn)

    fun isSupportTou(): Boolean = data().showReport.touSupport == 1

    fun getTimezoneKey(): String {
        val para = data().paraReport
        return "${para.sysTimezone}|${para.sysTimezoneId}"
    }

    fun isWirelessEnabled(): Boolean = data().showReport.simIccid.isNotBlank()
}
