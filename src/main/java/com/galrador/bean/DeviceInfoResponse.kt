/*
 * A bound device not yet registered for warranty, a row of the warranty list: its serial number,
 * the name the user gave it, its product SKU name, product type and model.
 */
package com.galrador.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.galrador.adapter.WarrantyAdapter

data class DeviceInfoResponse(
    var sn: String? = null,
    var deviceName: String? = null,
    var productSkuName: String? = null,
    var productType: Int = 0,
    var model: Int = 0
) : MultiItemEntity {
    override val itemType: Int
        get() = WarrantyAdapter.ItemType.DEVICE
}
