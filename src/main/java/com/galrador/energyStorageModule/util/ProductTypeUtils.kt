/*
 * What a product on a storage device's extra port is, by its product type (new protocol): its
 * icon (by whether it gives power) and its name.
 */
package com.galrador.energyStorageModule.util

import com.blankj.utilcode.util.StringUtils
import com.galrador.energyStorageModule.R
import device.DeviceModelChecker

object ProductTypeUtils {
    @JvmStatic
    fun getProductIcon(productType: Int, power: Int): Int = when {
        DeviceModelChecker.isDg200Model(com.galrador.common.bean.device.DeviceListItemBean().apply { this.productType = productType }) -> R.drawable.mr330_module_ic_dg100
        else -> R.drawable.ic_extra_battery_1
    }

    @JvmStatic
    fun getProductName(productType: Int): String = when {
        DeviceModelChecker.isDg200Model(com.galrador.common.bean.device.DeviceListItemBean().apply { this.productType = productType }) ->
            StringUtils.getString(R.string.devicename_SMART_GENERATOR)
        else -> StringUtils.getString(R.string.device_detail_input_extra_battery)
    }
}
