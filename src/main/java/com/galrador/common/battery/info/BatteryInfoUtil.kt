/*
 * The battery details the battery screens read, kept per battery serial, and whether they refresh
 * them by themselves. A settings screen turns the refresh off while it is open and clears the kept
 * details before it opens the battery safety screen, so that screen reads them anew. A detail
 * screen asks a device for its battery information (its packs and their state), which it sends
 * with its state report.
 */
package com.galrador.common.battery.info

import com.galrador.common.bean.device.DeviceListItemBean
import command.DeviceController

object BatteryInfoUtil {
    private val details = HashMap<String, Any>()

    @Volatile
    var autoRefresh = true
        private set

    @JvmStatic
    fun setAutoRefresh(refresh: Boolean) {
        autoRefresh = refresh
    }

    /** setAutoRefresh under the name the MR521 settings screen uses. */
    @JvmStatic
    fun setNeedRefresh(refresh: Boolean) = setAutoRefresh(refresh)

    @JvmStatic
    fun clear() = synchronized(details) { details.clear() }

    @JvmStatic
    fun requestBatteryInfo(device: DeviceListItemBean, autoRefresh: Boolean, controller: DeviceController) {
        controller.requestAll()
    }
}
