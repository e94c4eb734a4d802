/*
 * Binds radio-style rows with a name, an optional picture and a check icon, all set from each
 * item's flags; no child click views are registered.
 */
package com.galrador.mm100.popup.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.mm100.R
import com.galrador.mm100.bean.StringCheckedListItemBean

class SingleCheckedListAdapter : BaseQuickAdapter<StringCheckedListItemBean, BaseViewHolder>(R.layout.single_checked_list_item) {

    override fun convert(holder: BaseViewHolder, item: StringCheckedListItemBean) {
        holder.setText(R.id.tvItemName, item.itemName)
        // When the picture is hidden, itemPic is never read.
        if(item.isShowItemPic){
            holder.setGone(R.id.ivItemPic, false)
            holder.setImageResource(R.id.ivItemPic, item.itemPic)
        } else {
            holder.setGone(R.id.ivItemPic, true)
        }
        if(item.isEnableClick){
            holder.setTextColor(R.id.tvItemName, ContextCompat.getColor(context, R.color.color_ffffff_92))
        } else {
            holder.setTextColor(R.id.tvItemName, ContextCompat.getColor(context, R.color.color_FFFFFF_34))
        }
        // A checked item always shows the selected icon, even when it is not clickable; only
        // unchecked rows switch between the enabled and disabled icons, matching the dimmed text
        // color set above.
        if (item.itemCheck) {
            holder.setImageResource(R.id.ivItemCheck, R.drawable.mm305_ic_radio_selected_enable)
        } else {
            if(item.isEnableClick){
                holder.setImageResource(R.id.ivItemCheck, R.drawable.mm305_ic_radio_off_enable)
            } else {
                holder.setImageResource(R.id.ivItemCheck, R.drawable.mm305_ic_radio_off_disenabled)
            }
        }
    }
}
