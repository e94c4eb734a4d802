/*
 * Binds each child value into a grid cell, putting the serial number in the title text and the
 * model in the description text; ModuleItemAdapter creates it for expanded rows.
 */
package com.galrador.jtmodule.s1.setting.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.jtmodule.R
import com.galrador.jtmodule.s1.bean.ModuleItemChildValue

class ModuleItemChildAdapter(list: MutableList<ModuleItemChildValue>) : BaseQuickAdapter<ModuleItemChildValue, BaseViewHolder>(R.layout.jt_module_item_child_layout, list) {

    override fun convert(holder: BaseViewHolder, item: ModuleItemChildValue) {
        holder.setText(R.id.tvItemTitle, item.getItemSn())
        holder.setText(R.id.tvItemDesc, item.getItemModel())
    }
}
