/*
 * The charge (upper) and discharge (lower) limits of a storage device's battery, as the two thumbs
 * of the common level popup; save hands both back.
 */
package com.galrador.energyStorageModule.popup

import android.content.Context
import com.galrador.common.view.popup.CommonProgressPopupWindow
import com.galrador.energyStorageModule.R

class ChargeDisChargeLevelPopupWindow(context: Context) : CommonProgressPopupWindow(context) {
    init {
        setTitle(context.getString(R.string.device_setting_charge_discharge_level))
    }

    fun setChargeLevels(up: Int, down: Int) = setLevels(up, down)
}
