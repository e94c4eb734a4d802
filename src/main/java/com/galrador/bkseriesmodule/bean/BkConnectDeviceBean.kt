/*
 * A device of a BK system as the cloud lists it (item type 1): SN, name, logo, whether it is
 * connected to the system (connectStatus 1) and its status (deviceStatus 0 normal, 1 abnormal).
 */
package com.galrador.bkseriesmodule.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class BkConnectDeviceBean(
    var sn: String = "",
    var deviceName: String = "",
    var logoUrl: String = "",
    var connectStatus: Int = 0,
    var deviceStatus: Int = 0
) : MultiItemEntity {
    override val itemType: Int
        get() = 1
}
