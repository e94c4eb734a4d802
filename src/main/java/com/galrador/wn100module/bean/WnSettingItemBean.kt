/*
 * One row of a WN settings list (WnSettingItemAdapter): type 0 a section title, 1 a switch, 2 a
 * navigation row (subtitle, trailing text, arrow, upgrade badge), 3 a button; itemTag names the
 * setting the row stands for.
 */
package com.galrador.wn100module.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class WnSettingItemBean(private val type: Int) : MultiItemEntity {
    override val itemType: Int
        get() = type
    var itemTag: String = ""
    var itemText: String = ""
    var tipText: String = ""
    var isSwitchChecked = false
    var subItemText: String = ""
    var isSubItemText = false
    var itemExtendText: String = ""
    var isRightArrowVisible = true
    var isUpdateTip = false
}
