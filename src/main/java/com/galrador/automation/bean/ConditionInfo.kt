/*
 * One row of a scene's condition list: its title (the condition's text) and subtitle (where, or
 * which device), its icon (a drawable, or an address for a device's picture), whether it opens an
 * editor, and the condition it shows. iconType 1 is a condition row, 2 the logical-mode row.
 */
package com.galrador.automation.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class ConditionInfo(
    val conditionType: Int,
    image: Int,
    desc: String?,
    point: String?,
    val editable: Boolean,
    val condition: SceneInfo.Condition?,
    val iconType: Int,
    val iconUrl: String? = null,
) : MultiItemEntity {
    val iconResId: Int = image
    val title: String? = desc
    val desc: String? = point

    override val itemType: Int
        get() = iconType

    override fun toString(): String =
        "ConditionInfo(conditionType=$conditionType, title=$title, desc=$desc, iconType=$iconType, condition=$condition)"
}
