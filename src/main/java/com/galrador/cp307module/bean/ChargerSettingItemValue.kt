/*
 * One row of the charger's settings list (ChargerSettingItemAdapter): the layout (itemType 0 a
 * section title, 1 a switch, 2 a row opening a page, 3 a single button), what it sets (itemTag),
 * its title and right-hand text, its place in its group, and its states (with a switch's note).
 * The S1 charger settings list (Charger307SettingItemAdapter) shows the same rows.
 */
package com.galrador.cp307module.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class ChargerSettingItemValue(
    override val itemType: Int = 2,
    var itemTag: String = "",
    var itemTitle: String = "",
    var showTitle: Boolean = true,
    var isFirstItem: Boolean = false,
    var isLastItem: Boolean = false,
    var showNextArrow: Boolean = true,
    var hasItemRightText: Boolean = false,
    var itemRightText: String? = null,
    var itemUpgradeFlag: Boolean = false,
    var hasItemInfoFlag: Boolean = false,
    var itemSwitchState: Boolean = false,
    var itemEnable: Boolean = true,
    var itemSwitchTip: String = "",
) : MultiItemEntity
