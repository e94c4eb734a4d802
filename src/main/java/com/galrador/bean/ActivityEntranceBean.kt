/*
 * The warranty list's entrance to the registration offer; showGuide is whether its guide is still
 * to be shown to this user.
 */
package com.galrador.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.galrador.adapter.WarrantyAdapter

data class ActivityEntranceBean(var isShowGuide: Boolean = false) : MultiItemEntity {
    override val itemType: Int
        get() = WarrantyAdapter.ItemType.ACTIVITY_ENTRANCE
}
