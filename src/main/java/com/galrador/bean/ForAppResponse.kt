/*
 * A product the user has registered for warranty, a row of the warranty list: its serial number,
 * product type and model, product name and purchase date (milliseconds, as text).
 */
package com.galrador.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.galrador.adapter.WarrantyAdapter

data class ForAppResponse(
    var sn: String? = null,
    var productType: Int = 0,
    var model: Int = 0,
    var productName: String? = null,
    var buyTime: String? = null
) : MultiItemEntity {
    override val itemType: Int
        get() = WarrantyAdapter.ItemType.REGISTERED
}
