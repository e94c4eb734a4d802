/*
 * What a product on a storage device's extra port is, by its product type (new protocol): its
 * icon (by whether it gives power) and its name; which ports the settings' device detail lists,
 * and what it shows of each.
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

    /** The extra port at this 1-based position is listed: the storage families have two. */
    @JvmStatic
    fun isItemVisible(position: Int, productType: Int): Boolean = position in 1..EXTRA_PORTS

    /** The cloud's kit list entry at this 1-based position is listed (a port it reports). */
    @JvmStatic
    fun isExtraInfoVisible(productType: Int, bean: com.galrador.common.bean.device.mr330.IOTDataBean?, position: Int): Boolean =
        isItemVisible(position, productType) && position <= (bean?.bmsKitInfowatts?.size ?: 0)

    /** What is on an extra port, for the device-detail page: empty when nothing is (type 0). */
    @JvmStatic
    fun buildInfoMap(type: Int, detail: Int): Map<String, Any> =
        if (type == 0) emptyMap() else linkedMapOf("productType" to type, "productDetail" to detail, "productName" to getProductName(type))

    /** The cloud reports a product on the extra port at this 1-based position (type not 0). */
    @JvmStatic
    fun isSlotConnected(position: Int, deviceCur: com.galrador.common.bean.device.common.DeviceCurBean): Boolean =
        (deviceCur.status?.extraInfoBean?.productInfoDetails?.getOrNull(position - 1)?.productType ?: 0) != 0

    private const val EXTRA_PORTS = 2
}
