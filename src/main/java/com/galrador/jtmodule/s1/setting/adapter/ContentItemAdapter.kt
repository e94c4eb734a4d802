/*
 * Binds each ContentLevelItem into a row showing its title, serial and model texts, and draws a
 * divider line under every row except the one flagged as the last.
 */
package com.galrador.jtmodule.s1.setting.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.jtmodule.R
import com.galrador.jtmodule.s1.bean.ContentLevelItem

class ContentItemAdapter(list: MutableList<ContentLevelItem>) : BaseQuickAdapter<ContentLevelItem, BaseViewHolder>(R.layout.jt_node_item_content_layout, list) {

    override fun convert(holder: BaseViewHolder, item: ContentLevelItem) {
        holder.setText(R.id.tvNodeContentTitle, item.getItemTitle())
        holder.setText(R.id.tvNodeContentSn, item.getItemContent())
        holder.setText(R.id.tvNodeContentModel, item.getItemModel())
        // Both branches set the line explicitly because recycled holders keep the previous row's
        // visibility.
        if (item.getLastItemFlag()) holder.setGone(R.id.vContentItemFlagLine, true) else holder.setVisible(R.id.vContentItemFlagLine, true)
    }
}
