/*
 * Pages the S1 and DC303 setting screens open in other modules: the electricity fee settings of
 * the device (the electric module's page, by the device's serial number).
 */
package com.galrador.jtmodule.dc.util

import android.content.Context
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.electric.utils.ElectricJumpUtils

object DcNavigator {
    fun openElectricityFee(context: Context, device: DeviceListItemBean?, proModel: Boolean) {
        ElectricJumpUtils.jumpToElectricSetting(device?.sn)
    }
}
