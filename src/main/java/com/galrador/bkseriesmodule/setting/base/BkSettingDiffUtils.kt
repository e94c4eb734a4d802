/*
 * Tells DiffUtil how to compare SettingItem rows. Both identity and content are decided by the
 * same nine detail fields, except that two rows with itemType 1 always count as the same item. Any
 * content change yields one shared payload object, so the adapter can rebind a row in place.
 */
package com.galrador.bkseriesmodule.setting.base

import androidx.recyclerview.widget.DiffUtil
import settings.SettingItem

class BkSettingDiffUtils : DiffUtil.ItemCallback<SettingItem>() {
    /**
     * 新 item 和旧 item 不一样的时候触发
     * 返回一个 payload：告诉它：内容变了，可以做局部刷新
     */
    override fun getChangePayload(oldItem: SettingItem, newItem: SettingItem): Any {
        // The same instance is returned for every change, so the bind code can recognise it by
        // reference.
        return payloadToken
    }

    val payloadToken = Any()  // 随便一个对象，用来当作 payload

    /**
     * 决定：两个 item 是不是同一个“对象”
     */
    override fun areItemsTheSame(
        oldItem: SettingItem,
        newItem: SettingItem
    ): Boolean {
        // 新旧都为类型 1 的 item 一律视为同一个 item，交给内容比较处理
        if (oldItem.itemType == 1 && newItem.itemType == 1) return true

        // Identity uses the same fields as areContentsTheSame, so for types other than 1 an edited
        // row is treated as a removal plus an insertion. Only itemType 1 rows can reach
        // getChangePayload.
        return oldItem.detail.title == newItem.detail.title
                && oldItem.detail.summary == newItem.detail.summary
                && oldItem.detail.iconRes == newItem.detail.iconRes
                && oldItem.detail.state == newItem.detail.state
                && oldItem.detail.flag == newItem.detail.flag
                && oldItem.detail.mode == newItem.detail.mode
                && oldItem.detail.tag == newItem.detail.tag

                && oldItem.detail.index == newItem.detail.index
                && oldItem.detail.count == newItem.detail.count
    }

    /**
     * 决定：两个“同一个 item”的内容是不是一样
     * 只要你在 ViewHolder 中展示到页面上的字段，都应该在这里比较
     */
    override fun areContentsTheSame(
        oldItem: SettingItem,
        newItem: SettingItem
    ): Boolean {
        return oldItem.detail.title == newItem.detail.title
                && oldItem.detail.summary == newItem.detail.summary
                && oldItem.detail.iconRes == newItem.detail.iconRes
                && oldItem.detail.state == newItem.detail.state
                && oldItem.detail.flag == newItem.detail.flag
                && oldItem.detail.mode == newItem.detail.mode
                && oldItem.detail.tag == newItem.detail.tag

                && oldItem.detail.index == newItem.detail.index
                && oldItem.detail.count == newItem.detail.count
    }
}
