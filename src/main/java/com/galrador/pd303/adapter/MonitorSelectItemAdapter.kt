/*
 * Binds selectable circuit rows, each with a name, a second label, a check mark and an icon found
 * by drawable name at runtime. The check mark follows each item's selected flag. The divider is
 * hidden on the last row.
 */
package com.galrador.pd303.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.pd303.bean.SelectItemBean
import com.galrador.smartpanalmoudle.R

class MonitorSelectItemAdapter(data: MutableList<SelectItemBean>
                                    ) : BaseQuickAdapter<SelectItemBean, BaseViewHolder>(R.layout.device_adapter_monitor_select_item, data) {



    override fun convert(holder: BaseViewHolder, item: SelectItemBean) {
        holder.setText(R.id.tvItemName, item.getData())
        holder.setText(R.id.tvRealName, item.secondString)
        holder.setVisible(R.id.ivItemChecked, item.selected)
        holder.setVisible(R.id.line, holder.adapterPosition != data.size-1 )
        // When there is extra data, the name becomes "first & second". Otherwise it is only the
        // first value.
        if(item.getDataMore().isNotEmpty()){
            holder.setText(R.id.tvItemName, item.getData()+" & "+item.dataMore)
        }else{
            holder.setText(R.id.tvItemName, item.getData())
        }
        var  icon = item.getIcon()
        // Icon values of 0 or less use ma_ic_id_1. The drawable is looked up by name, and
        // getIdentifier gives 0 when none matches.
        if (icon <= 0) icon = 1
        val resId = context.resources.getIdentifier("ma_ic_id_$icon","drawable",context.packageName)
        holder.setImageResource(R.id.ivCircuit, resId)
    }


}
