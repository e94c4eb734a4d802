/*
 * Tells DiffUtil which rows of a storage device's settings list are the same row (by text; the
 * unlink row always is) and whether their contents changed.
 */
package com.galrador.energyStorageModule.adapter

import androidx.recyclerview.widget.DiffUtil
import com.galrador.common.bean.device.mr330.SettingItemBean

class DiffUtils : DiffUtil.ItemCallback<SettingItemBean>() {
    override fun areItemsTheSame(oldItem: SettingItemBean, newItem: SettingItemBean): Boolean =
        if (oldItem.itemType == 3) newItem.itemType == 3 else oldItem.itemText == newItem.itemText

    override fun areContentsTheSame(oldItem: SettingItemBean, newItem: SettingItemBean): Boolean = oldItem == newItem
}
