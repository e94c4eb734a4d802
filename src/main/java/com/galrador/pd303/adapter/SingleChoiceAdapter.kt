/*
 * Binds single-choice rows in one of two styles, picked by item type. Type 1 marks the checked row
 * with a check icon and a tinted background whose rounded corners follow the row's position. Type
 * 2 shows a radio icon that is on or off. Which row is checked comes entirely from the data, so
 * moving the selection means updating the items and rebinding.
 */
package com.galrador.pd303.adapter

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.pd303.bean.SingleChoiceData
import com.galrador.smartpanalmoudle.R

/**
 * 单选场景下的列表适配器
 */
class SingleChoiceAdapter(data: MutableList<SingleChoiceData>) :
    BaseMultiItemQuickAdapter<SingleChoiceData, BaseViewHolder>(data) {

    init {
        addItemType(1, R.layout.single_choice_adapter_item)
        addItemType(2, R.layout.single_choice_adapter_item_radio)

    }

    override fun convert(holder: BaseViewHolder, item: SingleChoiceData) {
        when (item.itemType) {
            1 -> {
                holder.setText(R.id.tvCheckItem, item.getString())
                holder.setVisible(R.id.ivCheckSta, item.getChecked())
                // The divider is hidden on the last row.
                holder.setVisible(R.id.line,holder.absoluteAdapterPosition != data.size-1)
                val v = holder.getView<ConstraintLayout>(R.id.clBg)
                if (item.getChecked()){
                    // The first row is rounded at the top, the last at the bottom, and middle rows
                    // get a plain tint. In a one-row list, position 0 matches first, so that row
                    // gets only top corners.
                    when(holder.absoluteAdapterPosition){
                        0 -> v.setBackgroundResource(R.drawable.shape_bg_2e000000_top_corner_20)
                        data.size-1 -> v.setBackgroundResource(R.drawable.shape_bg_2e000000_bottom_corner_20)
                        else ->{
                            v.setBackgroundResource(R.color.color_2e000000)
                        }
                    }
                }else{
                    // Unchecked rows are reset to transparent, so recycled views don't keep an old
                    // tint.
                    v.setBackgroundResource(R.color.transparent)
                }
            }

            2 -> {
                holder.setText(R.id.tvRadioItem, item.getString())
                holder.setImageResource(R.id.ivRadio, if (item.getChecked()) R.drawable.ma_icon_radio_on else R.drawable.ma_icon_radio_off)
            }
        }
    }
}
