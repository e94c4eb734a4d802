/*
 * A circuit as a row of the current-setting list: itemType says which row layout shows it (single
 * or split phase, editing or confirming), modified whether the user changed it.
 */
package com.galrador.pd303.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class SplitPhaseCircuitMultiBean(private val type: Int, val circuit: CircuitInfo) : MultiItemEntity {
    var modified = false
    override val itemType: Int get() = type
}
