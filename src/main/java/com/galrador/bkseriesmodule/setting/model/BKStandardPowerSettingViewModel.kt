/*
 * Keeps the bounds for a device's grid power limit, snaps chosen values to steps of 10 and sends
 * the result through that device's send center. bindDevice must run first, because it sets the
 * device whose serial number the heartbeat model and applyCurLimit both use.
 */
package com.galrador.bkseriesmodule.setting.model

import android.app.Application
import com.galrador.base.BaseLifeViewModel
import com.galrador.bkseriesmodule.helper.BKDataCenterManager
import com.galrador.bkseriesmodule.helper.BaseSnModel
import com.galrador.common.bean.device.DeviceListItemBean
import helper.DeviceConfigHelper

class BKStandardPowerSettingViewModel(application: Application) : BaseLifeViewModel(application) {

    var minLimit = 0
    private var device: DeviceListItemBean? = null

    /**
     * 电网标准值
     */
    var defaultLimit: Int = 600
    var maxLimit: Int = 800
    private var stepSize: Int = 10 // 设置步长

    /**
     * Built once, on first access, so it keeps the serial number that was bound at that moment.
     */
    private val heartbeatData: BaseSnModel by lazy {
        BaseSnModel(device?.sn ?: "")
    }

    /**
     * 四舍五入到最近的倍数
     * 例如：534 -> 530, 535 -> 540
     */
    fun roundToStep(num: Int): Int {
        val lower = (num / stepSize) * stepSize
        val upper = ((num / stepSize) + 1) * stepSize
        // Ties round up, and only the lower bound is applied. With minLimit 100, an input of 43
        // rounds to 40 and is then raised to 100.
        val result = if (kotlin.math.abs(lower - num) < kotlin.math.abs(upper - num)) {
            lower
        } else {
            upper
        }
        return if (result < minLimit) minLimit else result
    }

    fun bindDevice(itemData: DeviceListItemBean?) {
        device = itemData
        minLimit = DeviceConfigHelper.getMinPowerLimit(device?.sn)
        defaultLimit = heartbeatData.getPowerLimit()
        // A reported maximum of 0 falls back to 800.
        maxLimit = if (heartbeatData.getMaxPowerLimit() == 0) 800 else heartbeatData.getMaxPowerLimit()
    }

    fun applyCurLimit(curLimit: Int) {
        // Does nothing when no device is bound or when no send center exists for its serial
        // number.
        device?.let {
            BKDataCenterManager.getSendCenter(it.sn)?.apply {
                sendCurLimit(curLimit)
            }
        }
    }
}
