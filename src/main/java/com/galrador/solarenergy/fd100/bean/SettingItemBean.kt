/*
 * One row of the FD100 settings list (SettingItemAdapter): its layout (0 title, 1 switch,
 * 2 navigation, 3 single button), its title and tag, the switch state, the arrow, the right-hand
 * text and the firmware-upgrade marker.
 */
package com.galrador.solarenergy.fd100.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class SettingItemBean(
    val layoutType: Int,
    val itemTitle: String?,
    val itemTag: String = "",
    var itemSwitchState: Boolean = false,
    var showNextArrow: Boolean = false,
    var itemRightText: String? = null,
    var hasItemRightText: Boolean = false,
    var itemUpgradeFlag: Boolean = false,
) : MultiItemEntity {
    override val itemType: Int
        get() = layoutType
}
