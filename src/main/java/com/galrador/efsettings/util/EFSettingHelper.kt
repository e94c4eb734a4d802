/*
 * The units the user chose in a product's settings, kept per product type and kind of unit
 * (EFUnitType); a product with no choice yet uses metres (EFUnitLength.UNIT_M).
 */
package com.galrador.efsettings.util

import com.galrador.base.utils.SpUtils
import com.galrador.common.bean.device.DeviceListItemBean

object EFSettingHelper {
    private fun key(unitType: Int, productType: Int) = "ef_setting_unit_${unitType}_$productType"

    fun getUnit(unitType: Int, device: DeviceListItemBean?): Int =
        SpUtils.getInstance().getInt(key(unitType, device?.productType ?: 0), EFUnitLength.UNIT_M)

    fun setUnit(unitType: Int, unit: Int, productType: Int) {
        SpUtils.getInstance().put(key(unitType, productType), unit)
    }

    /** Shows a device's settings popup (presenter) over the page that opened it. */
    fun toSettingPage(context: android.content.Context, device: DeviceListItemBean, presenter: razerdp.basepopup.BasePopupWindow, title: String) {
        presenter.showPopupWindow()
    }
}
