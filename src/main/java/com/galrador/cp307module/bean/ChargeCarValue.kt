/*
 * A car saved for the charger, or the list's "add a car" row (ChargeCarItemAdapter): viewType 0 a
 * car, 1 the add row, 2 the default car; whether the list is being edited and the row can be used.
 */
package com.galrador.cp307module.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class ChargeCarValue(
    var carId: String = "",
    var carName: String = "",
    var isDefault: Boolean = false,
    var viewType: Int = 0,
    var itemEditFlag: Boolean = false,
    var itemEnable: Boolean = true,
) : MultiItemEntity {
    override val itemType: Int
        get() = viewType
}
