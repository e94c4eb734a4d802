/*
 * One content row of an S1 component list (ContentItemAdapter): its title, its serial number, its
 * model, and whether it is the last row of its group (no split line under it).
 */
package com.galrador.jtmodule.s1.bean

class ContentLevelItem(
    private val itemTitle: String = "",
    private val itemContent: String = "",
    private val itemModel: String = "",
    private val lastItemFlag: Boolean = false,
) {
    fun getItemTitle(): String = itemTitle
    fun getItemContent(): String = itemContent
    fun getItemModel(): String = itemModel
    fun getLastItemFlag(): Boolean = lastItemFlag
}
