/*
 * One row of the multi-device sync progress: the device and its state (0 = in progress, 1 = done,
 * 2 = failed).
 */
package com.galrador.common.bean.core.synchronous

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.galrador.common.bean.device.DeviceListItemBean

data class MultipleDeviceSynchronousItemBean(
    val device: DeviceListItemBean,
    var state: Int = 0,
    override val itemType: Int = 1,
) : MultiItemEntity
