/*
 * A heading row of the BK device and product lists (item type 0): its title and, for product groups,
 * a line describing them.
 */
package com.galrador.bkseriesmodule.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class AdapterLabelBean(val label: String, val desc: String = "") : MultiItemEntity {
    override val itemType: Int
        get() = 0
}
