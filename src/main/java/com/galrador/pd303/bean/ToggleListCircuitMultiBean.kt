/*
 * A circuit as a card of the circuit list: fieldType says which card layout shows it (list, grid
 * or long grid, each with its monitor variant), onLine whether the panel is online.
 */
package com.galrador.pd303.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class ToggleListCircuitMultiBean(val fieldType: Int, val onLine: Boolean, val circuit: CircuitInfo) : MultiItemEntity {
    override val itemType: Int get() = fieldType
}
