/*
 * Binds selectable text rows, showing a check mark only when the item is selected.
 */
package com.galrador.pd303.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.pd303.bean.SelectItemBean
import com.galrador.smartpanalmoudle.R

class SelectItemAdapter(data: MutableList<SelectItemBean>
) : BaseQuickAdapter<SelectItemBean, BaseViewHolder>(R.layout.device_adapter_select_item, data) {



    override fun convert(holder: BaseViewHolder, item: SelectItemBean) {
        holder.setText(R.id.tvItemName, item.getData())
        holder.setVisible(R.id.ivItemChecked, item.selected)
        // When there is extra data, the row reads "first & second". Otherwise it shows only the
        // first value.
        if(item.getDataMore().isNotEmpty()){
            holder.setText(R.id.tvItemName,item.getData()+" & "+item.dataMore)
        }else{
            holder.setText(R.id.tvItemName,item.getData())
        }
    }


}
