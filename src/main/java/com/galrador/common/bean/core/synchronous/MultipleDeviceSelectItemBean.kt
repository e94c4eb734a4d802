/*
 * One row of the multi-device selection: its row type, the device and whether it is selected.
 */
package com.galrador.common.bean.core.synchronous

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.galrador.common.bean.device.DeviceListItemBean

data class MultipleDeviceSelectItemBean(
    override val itemType: Int,
    val device: DeviceListItemBean,
    var selectState: Boolean,
) : MultiItemEntity
