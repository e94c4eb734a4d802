/*
 * One inverter row of a WN solar page (WnSolarItemAdapter), by its serial number; its readings come
 * from AutomationStore.
 */
package com.galrador.wn100module.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class WnSolarItemBean(var sn: String = "") : MultiItemEntity {
    override val itemType: Int
        get() = 1
}
