/*
 * One row of an S1 component list (ModuleItemAdapter). Layout 0 shows a title, serial number and
 * description in a grouped card; 1 a title and description over its modules (childItems), folded
 * or unfolded, with the arrow turning when refreshed; 2 a title with an optional serial number,
 * description, link state icon, value and arrow, dimmed when not enabled.
 */
package com.galrador.jtmodule.s1.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class ModuleItemValue(
    private val layoutType: Int = 0,
    private val itemTitle: String = "",
    private val itemShowSn: String = "",
    private val itemDesc: String = "",
    private val itemValue: String = "",
    private val itemFirstFlag: Boolean = false,
    private val itemLastFlag: Boolean = false,
    private val childItems: MutableList<ModuleItemChildValue>? = null,
    private var childExpanded: Boolean = false,
    private var childRefreshAnim: Boolean = false,
    private val showItemSnFlag: Boolean = false,
    private val showItemDesc: Boolean = false,
    private val showItemState: Boolean = false,
    private val itemState: Boolean = false,
    private val showItemArrow: Boolean = false,
    private val showItemValue: Boolean = false,
    private val itemEnable: Boolean = true,
) : MultiItemEntity {
    override val itemType: Int
        get() = layoutType

    fun getLayoutType(): Int = layoutType
    fun getItemTitle(): String = itemTitle
    fun getItemShowSn(): String = itemShowSn
    fun getItemDesc(): String = itemDesc
    fun getItemValue(): String = itemValue
    fun getItemFirstFlag(): Boolean = itemFirstFlag
    fun getItemLastFlag(): Boolean = itemLastFlag
    fun getChildItems(): MutableList<ModuleItemChildValue>? = childItems
    fun isChildExpanded(): Boolean = childExpanded
    fun isChildRefreshAnim(): Boolean = childRefreshAnim
    fun setChildRefreshAnim(refreshAnim: Boolean) {
        childRefreshAnim = refreshAnim
    }
    fun getShowItemSnFlag(): Boolean = showItemSnFlag
    fun getShowItemDesc(): Boolean = showItemDesc
    fun getShowItemState(): Boolean = showItemState
    fun getItemState(): Boolean = itemState
    fun getShowItemArrow(): Boolean = showItemArrow
    fun getShowItemValue(): Boolean = showItemValue
    fun getItemEnable(): Boolean = itemEnable
}
