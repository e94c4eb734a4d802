/*
 * An appliance of a BK system as its appliance list shows it: icon, name, power (W), whether it is
 * ticked, and its row type (0 a row that can be swiped, 1 and 2 rows that cannot).
 */
package com.galrador.bkseriesmodule.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class ElectricalBean(
    var name: String = "",
    var icon: String = "",
    var power: Int = 0,
    var isCheck: Boolean = false,
    private val type: Int = 0
) : MultiItemEntity {
    override val itemType: Int
        get() = type
}
