/*
 * One choice of a selection list: its label (data, with a second label dataMore for a pair), the
 * value it stands for, and whether it is the current one.
 */
package com.galrador.pd303.bean

data class SelectItemBean(
    private val data: String,
    val value: Int,
    var selected: Boolean = false,
    val dataMore: String = ""
) {
    fun getData(): String = data
}
