/*
 * One row of the S1 settings list (SettingItemAdapter): its layout (0 title, 1 switch, 2 navigation,
 * 3 single button, in both itemType and layoutType), the tag the screen routes taps by, its title,
 * right-hand value, switch state, and how it sits in its rounded group.
 */
package com.galrador.jtmodule.s1.bean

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
