/*
 * Asks a device for its battery information (its packs and their state), which it sends with its
 * state report.
 */
package com.galrador.common.battery.info

import com.galrador.common.bean.device.DeviceListItemBean
import command.DeviceController

object BatteryInfoUtil {
    @JvmStatic
    fun requestBatteryInfo(device: DeviceListItemBean, autoRefresh: Boolean, controller: DeviceController) {
        controller.requestAll()
    }
}
