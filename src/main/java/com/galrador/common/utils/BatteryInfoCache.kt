/*
 * Whether a device's battery information page is shown, as the cloud last said (per SN, in the
 * app's settings), for when the cloud cannot be asked. The settings pages read and write it under
 * several names.
 */
package com.galrador.common.utils

import com.galrador.base.utils.SpUtils

object BatteryInfoCache {
    private fun key(sn: String?) = "battery_info_shown_${sn.orEmpty()}"

    @JvmStatic
    fun saveShowState(sn: String?, shown: Boolean) = SpUtils.getInstance().put(key(sn), shown)

    @JvmStatic
    fun getShowState(sn: String?): Boolean = SpUtils.getInstance().getBoolean(key(sn))

    @JvmStatic
    fun putBoolean(sn: String?, shown: Boolean) = saveShowState(sn, shown)

    @JvmStatic
    fun getBoolean(sn: String?): Boolean = getShowState(sn)

    @JvmStatic
    fun setBatteryInfoShown(sn: String?, shown: Boolean) = saveShowState(sn, shown)

    @JvmStatic
    fun getBatteryInfoShown(sn: String?): Boolean = getShowState(sn)

    @JvmStatic
    fun saveBatteryShown(sn: String?, shown: Boolean) = saveShowState(sn, shown)

    @JvmStatic
    fun isBatteryShown(sn: String?): Boolean = getShowState(sn)

    @JvmStatic
    fun saveShowBatteryInfo(sn: String?, shown: Boolean) = saveShowState(sn, shown)

    @JvmStatic
    fun isShowBatteryInfo(sn: String?): Boolean = getShowState(sn)
}
