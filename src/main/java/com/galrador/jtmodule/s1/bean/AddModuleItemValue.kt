/*
 * One entry of the S1 add-module list (S1AddModuleItemAdapter): type 0 is a group title, any other
 * type a device card with its image, title, description, whether it can be chosen, and whether it
 * opens or closes its group.
 */
package com.galrador.jtmodule.s1.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class AddModuleItemValue(
    override val itemType: Int = 1,
    val itemTitle: String = "",
    val itemDesc: String = "",
    val itemImg: Int = 0,
    val itemEnable: Boolean = true,
    val isFirstItem: Boolean = false,
    val isLastItem: Boolean = false,
) : MultiItemEntity
