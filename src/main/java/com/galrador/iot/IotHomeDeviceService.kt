/*
 * The IoT home screen's IHomeDeviceService (ServiceLocator "IHomeDeviceService"): the status bar
 * height from the system's dimension.
 */
package com.galrador.iot

import com.galrador.base.AppContext
import com.galrador.common.service.IHomeDeviceService

class IotHomeDeviceService : IHomeDeviceService {
    override fun getStatusBarHeight(): Int {
        val resources = AppContext.getApp().resources
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}
