/*
 * A product that can be connected to a BK system (item type 1): its product type and model, the
 * name and logo the cloud gives it, and how it joins the system (connectDeviceType 1 grid,
 * 2 energy monitoring, 3 appliance).
 */
package com.galrador.bkseriesmodule.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class BkConnectProductBean(
    var productType: Int = 0,
    var model: Int = 0,
    var skuName: String = "",
    var logoUrl: String = "",
    var connectDeviceType: Int = 0
) : MultiItemEntity {
    override val itemType: Int
        get() = 1
}
