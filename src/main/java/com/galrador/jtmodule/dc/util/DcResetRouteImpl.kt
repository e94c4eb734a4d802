/*
 * The DC303's ResetRoute: the reset pages reset the device the settings tab set before opening them.
 */
package com.galrador.jtmodule.dc.util

import com.galrador.common.bean.device.DeviceListItemBean
import service.ResetRoute

class DcResetRouteImpl : ResetRoute {
    override fun getDevice(): DeviceListItemBean? = device

    companion object {
        @Volatile
        private var device: DeviceListItemBean? = null

        fun setDevice(bean: DeviceListItemBean?) {
            device = bean
        }
    }
}
