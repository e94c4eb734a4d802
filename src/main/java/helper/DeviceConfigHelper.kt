/*
 * A BK device's power settings bounds, from the state it reported (BaseSnModel): the feed-in
 * limit of its country (800 W when it has reported none) and the lowest grid power limit.
 */
package helper

import com.galrador.bkseriesmodule.helper.BKDataCenterManager

object DeviceConfigHelper {

    @JvmStatic
    fun getPowerLimitCountry(sn: String?): Int =
        (sn?.let { BKDataCenterManager.getState(it)["countryPowerLimit"] } as? Number)?.toInt() ?: 800

    @JvmStatic
    fun getMinPowerLimit(sn: String?): Int =
        (sn?.let { BKDataCenterManager.getState(it)["minPowerLimit"] } as? Number)?.toInt() ?: 0
}
