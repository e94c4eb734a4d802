/*
 * Tells DiffUtil which setting rows are the same item and whether their contents changed.
 */
package com.galrador.energyStorageModule.pd335.setting

import com.galrador.energyStorageModule.yj751.setting.bean.SettingItemBean
import androidx.recyclerview.widget.DiffUtil

class DiffUtils : DiffUtil.ItemCallback<SettingItemBean>() {
    override fun areItemsTheSame(oldItem: SettingItemBean, newItem: SettingItemBean): Boolean {
        // An old row of type 3 always matches, whatever the new row holds. Other rows match by
        // their item text.
        return if (oldItem.itemType == 3) {
            true
        } else oldItem.getItemText() == newItem.getItemText()
    }

    override fun areContentsTheSame(oldItem: SettingItemBean, newItem: SettingItemBean): Boolean {
        return oldItem == newItem
    }
}
