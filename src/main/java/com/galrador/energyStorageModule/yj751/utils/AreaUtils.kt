/*
 * A storage device's market, from the area code its show report carries (1 America, 2 Japan,
 * 3 Europe; nothing reported yet: unknown). The Japan model names its time tasks as list items.
 */
package com.galrador.energyStorageModule.yj751.utils

import device.BleDeviceCache

object AreaUtils {
    @JvmStatic
    fun getArea(sn: String?): AreaSpecification {
        if (sn.isNullOrEmpty()) return AreaSpecification.AreaUnknown
        return when (BleDeviceCache.getDeviceData(sn).showReport.area) {
            1 -> AreaSpecification.AreaAmerica
            2 -> AreaSpecification.AreaJapan
            3 -> AreaSpecification.AreaEurope
            else -> AreaSpecification.AreaUnknown
        }
    }

    @JvmStatic
    fun isItemTaskType(sn: String?): Boolean = getArea(sn) == AreaSpecification.AreaJapan
}
