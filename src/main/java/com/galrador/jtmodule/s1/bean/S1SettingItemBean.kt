/*
 * One row of the S1 settings list (SettingItemAdapter): its layout (0 title, 1 switch, 2 navigation,
 * 3 single button, in both itemType and layoutType), the tag the screen routes taps by, its title,
 * right-hand value, switch state, and how it sits in its rounded group.
 */
package com.galrador.jtmodule.s1.bean

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.entity.MultiItemEntity

class S1SettingItemBean(
    override var itemType: Int = 2,
    var itemTag: String = "",
    var itemTitle: String = "",
) : MultiItemEntity {
    var layoutType: Int = itemType
    var itemEnable: Boolean = true
    var isFirstItem: Boolean = false
    var isLastItem: Boolean = false
    var showNextArrow: Boolean = itemType == 2
    var hasItemRightText: Boolean = false
    var itemRightText: String? = null
    var itemUpgradeFlag: Boolean = false
    var hasItemInfoFlag: Boolean = false
    var itemSwitchState: Boolean = false
}

/** Adds a group's title row (layout 0) and its rows, the first and last marked for the rounded group. */
internal fun MutableList<S1SettingItemBean>.addGroup(title: Int, vararg items: S1SettingItemBean) {
    add(S1SettingItemBean(0, "", StringUtils.getString(title)))
    items.forEachIndexed { i, item ->
        item.isFirstItem = i == 0
        item.isLastItem = i == items.lastIndex
        add(item)
    }
}

/** A navigation row (layout 2), with its right-hand value when one is given. */
internal fun naviItem(tag: String, title: Int, right: String? = null) = S1SettingItemBean(2, tag, StringUtils.getString(title)).apply {
    hasItemRightText = right != null
    itemRightText = right
}
