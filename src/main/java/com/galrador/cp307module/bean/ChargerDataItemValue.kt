/*
 * One row of the charger's status dashboard (ChargerDataItemAdapter, CP100ChargerDataItemAdapter):
 * the layout (type 1 an icon-title-value row, 2 the energy card), what it shows (itemTag
 * "tag_timing", "tag_charge_mode", "tag_energy"), its icon, titles, values and their colours, and
 * its states (enabled, charging, help icon shown, the dimmed DPU look).
 */
package com.galrador.cp307module.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.galrador.cp307module.R

data class ChargerDataItemValue(
    val type: Int = 1,
    var itemTag: String = "",
    var itemImgId: Int = 0,
    var itemTitle: String = "",
    var itemTitleColor: Int = R.color.color_FFFFFF_60,
    var itemTitle1: String = "",
    var itemTitle1Color: Int = R.color.color_FFFFFF_60,
    var itemValue: String = "",
    var itemValueUnit: String = "",
    var itemValue1: String = "",
    var itemValueTxtSize: Float = 14f,
    var itemValueTxtColor: Int = R.color.color_ffffff_92,
    var itemEnable: Boolean = true,
    var itemChargeState: Boolean = false,
    var itemShowInfoFlag: Boolean = false,
    var itemDpuStyle: Boolean = false,
) : MultiItemEntity {
    override val itemType: Int
        get() = type
}
