/*
 * Opens the electricity tariff pages by their routes, with the device's SN: the general tariff
 * settings (ELECTRIC_SETTING) and the price settings of one price type (PRICE_SETTING: type 1 the
 * purchase price, 2 the feed-in price).
 */
package com.galrador.electric.utils

import com.alibaba.android.arouter.launcher.ARouter

object ElectricJumpUtils {
    const val ELECTRIC_SETTING = "/electric/EleElectricBaseSettingActivity"
    const val PRICE_SETTING = "/electric/ElePriceSettingsActivity"
    const val KEY_SN = "sn"
    const val KEY_TYPE = "type"

    @JvmStatic
    fun jumpToElectricSetting(sn: String?) {
        ARouter.getInstance().build(ELECTRIC_SETTING).withString(KEY_SN, sn).navigation()
    }

    @JvmStatic
    fun jumpToTypeSetting(sn: String?, type: Int) {
        ARouter.getInstance().build(PRICE_SETTING).withString(KEY_SN, sn).withInt(KEY_TYPE, type).navigation()
    }
}
