/*
 * Shows a list of string items, each with its name and a check icon. The icon is visible only when
 * the item's itemCheck flag is set; whoever updates the items decides the selection.
 */
package com.galrador.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.mm100.bean.StringCheckedListItemBean as StringListItemBean
import com.galrador.widgetmodule.R

class SingleListSelectedAdapter :
    BaseQuickAdapter<StringListItemBean, BaseViewHolder>(R.layout.item_single_list) {
    override fun convert(holder: BaseViewHolder, item: StringListItemBean) {
        holder.setText(R.id.tvItemName, item.itemName)
        holder.setVisible(R.id.ivItemCheck, item.itemCheck)
    }
}
