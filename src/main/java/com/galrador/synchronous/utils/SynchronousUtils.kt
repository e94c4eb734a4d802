/*
 * What follows storing a device the user has just added (or is adding): the device list is told
 * to load again, and the caller's follow-up, if any, runs. The screens name it in three ways.
 */
package com.galrador.synchronous.utils

import com.galrador.base.utils.LogUtils
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.utils.EventBusUtil

object SynchronousUtils {
    @JvmStatic
    fun onDeviceAdded(device: DeviceListItemBean?, then: Runnable?) {
        LogUtils.d("SynchronousUtils", "device stored: ${device?.sn}")
        EventBusUtil.notifyRefresh()
        then?.run()
    }

    @JvmStatic
    fun syncDevice(device: DeviceListItemBean?, then: Runnable?) = onDeviceAdded(device, then)

    @JvmStatic
    fun updateSyncState(device: DeviceListItemBean?, then: Runnable?) = onDeviceAdded(device, then)
}
