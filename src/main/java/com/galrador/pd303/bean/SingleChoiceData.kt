/*
 * One row of a single-choice list: its label, the value it stands for, whether it is the chosen
 * one, and itemType, which says how it is drawn (1 a check mark, 2 a radio icon).
 */
package com.galrador.pd303.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class SingleChoiceData(private val text: String, val value: Int, private var checked: Boolean, private val type: Int = 1) : MultiItemEntity {
    override val itemType: Int get() = type

    fun getString(): String = text

    fun getChecked(): Boolean = checked

    fun setChecked(checked: Boolean) {
        this.checked = checked
    }
}
