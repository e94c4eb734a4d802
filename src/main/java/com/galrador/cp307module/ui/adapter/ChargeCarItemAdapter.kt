/*
 * Binds the saved-car list, which holds car rows, a default-car variant and an add row. Rounded
 * backgrounds are chosen by comparing the row's bindingAdapterPosition with the size of the whole
 * list, so the rows read as one grouped card. The delete icon, the car row and the delete text are
 * registered for child clicks that the host handles.
 */
package com.galrador.cp307module.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.cp307module.R
import com.galrador.cp307module.bean.ChargeCarValue

class ChargeCarItemAdapter(val list: MutableList<ChargeCarValue>) :
    BaseMultiItemQuickAdapter<ChargeCarValue, BaseViewHolder>(list) {

    private val logTag = "ChargeCarItemAdapter"
    init {
        // Types 0 and 2 share the same binding branch below, so both layouts must contain the car
        // name, delete icon, default flag, split line and root views that branch sets.
        addItemType(0, R.layout.cp_charge_car_list_item_layout)
        addItemType(1, R.layout.cp_charge_car_add_item_layout)
        addItemType(2, R.layout.cp_charge_default_car_list_item_layout)
        addChildClickViewIds(R.id.ivCarDel, R.id.llChargerCarItem, R.id.tvCarDel)
    }

    override fun convert(holder: BaseViewHolder, item: ChargeCarValue) {
        when (item.viewType) {
            1 -> {
                // At position 0 the add row gets all four rounded corners; elsewhere it gets only
                // bottom ones, closing the group above it.
                if (holder.bindingAdapterPosition == 0) {
                    //仅有添加车辆，添加所有圆角
                    holder.setBackgroundResource(R.id.llCarAddItemRoot, R.drawable.bg_corner_1d1d1f_12)
                } else {
                    holder.setBackgroundResource(R.id.llCarAddItemRoot, R.drawable.bg_corner_1d1d1f_12_bottom)
                }

                if (item.itemEnable) {
                    holder.setImageResource(R.id.ivCarAddItemImg, R.drawable.cp_icon_add_list_item_enable_24)
                    holder.setTextColor(R.id.tvCarAddItemDesc, ContextCompat.getColor(context, R.color.color_578CFF))
                } else {
                    holder.setImageResource(R.id.ivCarAddItemImg, R.drawable.cp_icon_add_list_item_disable_24)
                    holder.setTextColor(R.id.tvCarAddItemDesc, ContextCompat.getColor(context, R.color.color_FFFFFF_34))
                }
            }

            0, 2 -> {
                holder.setText(R.id.tvCarName, item.carName)
                if (item.itemEditFlag) {
                    holder.setVisible(R.id.ivCarDel, true)
                } else {
                    holder.setGone(R.id.ivCarDel, true)
                }
                if (item.isDefault) {
                    holder.getView<TextView>(R.id.tvCarDefaultFlag).visibility = View.VISIBLE
                } else {
                    holder.getView<TextView>(R.id.tvCarDefaultFlag).visibility = View.GONE
                }
                val carDel = holder.getViewOrNull<ImageView>(R.id.ivCarDel)
                // A default car's delete icon is drawn at 0.34 alpha so it looks dimmed, but it
                // stays registered for clicks.
                carDel?.alpha = if (item.isDefault) 0.34f else 1.0f

                // list.size counts every row, the add row included, so a car row takes the bottom
                // style only when it is the last row of all. If an add row follows, the last car
                // gets the middle style with a split line. For example, with two cars and an add
                // row, positions 0, 1 and 2 get the top style, the middle style and the add row's
                // bottom background.
                if (list.size > 1) {
                    when (holder.bindingAdapterPosition) {
                        0 -> {
                            //顶部圆角
                            holder.setBackgroundResource(R.id.llCarItemRoot, R.drawable.bg_corner_1d1d1f_12_top)
                            holder.setVisible(R.id.vSplitLine, true)
                        }

                        list.size - 1 -> {
                            //底部圆角
                            holder.setBackgroundResource(R.id.llCarItemRoot, R.drawable.bg_corner_1d1d1f_12_bottom)
                            holder.setGone(R.id.vSplitLine, true)
                        }

                        else -> {
                            //中间无圆角
                            holder.setBackgroundResource(R.id.llCarItemRoot, R.color.color_1d1d1f)
                            holder.setVisible(R.id.vSplitLine, true)
                        }
                    }
                } else {
                    //仅一个车辆，添加所有圆角
                    holder.setBackgroundResource(R.id.llCarItemRoot, R.drawable.bg_corner_1d1d1f_12)
                    holder.setGone(R.id.vSplitLine, true)
                }
            }
        }
    }
}
