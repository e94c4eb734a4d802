/*
 * Binds string items into item_string_list_popup. Each row gets the name text, and its check icon
 * is visible only while itemCheck is true. The binding is the same as in
 * SingleListSelectedAdapter.
 */
package com.galrador.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.mm100.bean.StringCheckedListItemBean as StringListItemBean
import com.galrador.widgetmodule.R

class StringListSelectAdapter :
    BaseQuickAdapter<StringListItemBean, BaseViewHolder>(R.layout.item_string_list_popup) {
        override fun convert(holder: BaseViewHolder, item: StringListItemBean) {
            holder.setText(R.id.tvItemName, item.itemName)
            holder.setVisible(R.id.ivItemCheck, item.itemCheck)
        }
    }
