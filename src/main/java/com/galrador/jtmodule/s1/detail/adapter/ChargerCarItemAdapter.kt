/*
 * Binds a list of cars in three layouts: 0 is an ordinary car, 2 the default-car layout and 1 an
 * add row. Car rows are styled as segments of one rounded card by comparing bindingAdapterPosition
 * with carList.size, and the add row is fully rounded only when it sits first. Taps on the delete
 * icon, the delete text and the row body go to the item-child click listener. Name edits flow
 * through carNameWatcher into carList at selectedPosition, so that index must be set before text
 * is typed.
 */
package com.galrador.jtmodule.s1.detail.adapter

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.jtmodule.R
import com.galrador.cp307module.bean.ChargeCarValue as ChargerCarValue

class ChargerCarItemAdapter(val carList: MutableList<ChargerCarValue>) :
    BaseMultiItemQuickAdapter<ChargerCarValue, BaseViewHolder>(carList) {

    var editMode = false  //true:编辑模式，false:非编辑模式
    private val logTag = "ChargerCarItemAdapter"

    init {
        addItemType(0,R.layout.jt_s1_charger_car_item_layout)
        addItemType(1,R.layout.jt_s1_charger_car_add_item_layout)
        addItemType(2,R.layout.jt_s1_charger_default_car_item_layout)

        addChildClickViewIds(R.id.ivCarDel,R.id.llChargerCarItem,R.id.tvCarDel)
    }

    override fun convert(holder: BaseViewHolder, item: ChargerCarValue) {
        when(item.viewType){
            1 ->{
                // At position 0 the add row stands alone at the top and takes the full rounded
                // card; anywhere else it closes the card below the cars.
                if(holder.bindingAdapterPosition == 0){
                    holder.setBackgroundResource(R.id.llCarAddItemRoot,R.drawable.bg_corner_1d1d1f_12)
                }else{
                    holder.setBackgroundResource(R.id.llCarAddItemRoot,R.drawable.bg_corner_1d1d1f_12_bottom)
                }
                if(item.itemEnable){
                    holder.setImageResource(R.id.ivCarAddItemImg,R.drawable.icon_add_list_item_enable_24)
                    holder.setTextColor(R.id.tvCarAddItemDesc,ContextCompat.getColor(context,R.color.color_578CFF))
                }else{
                    holder.setImageResource(R.id.ivCarAddItemImg,R.drawable.icon_add_list_item_disable_24)
                    holder.setTextColor(R.id.tvCarAddItemDesc,ContextCompat.getColor(context,R.color.color_FFFFFF_34))
                }
            }
            0,2 ->{
                holder.setText(R.id.tvCarName,item.carName)
                if(item.itemEditFlag){
                    holder.setVisible(R.id.ivCarDel,true)
                }else{
                    holder.setGone(R.id.ivCarDel,true)
                }
                holder.getView<TextView>(R.id.tvCarDefaultFlag).visibility = if(item.isDefault) View.VISIBLE else View.GONE
                // getViewOrNull tolerates a layout without ivCarDel. The default car's delete icon
                // is faded to 0.34 alpha.
                holder.getViewOrNull<ImageView>(R.id.ivCarDel)?.alpha = if(item.isDefault) 0.34f else 1.0f
                // Example with carList.size 3: position 0 gets the top background with a divider,
                // position 1 the flat color with a divider, and position 2 the bottom background
                // without one. With a single item, that row is fully rounded.
                if(carList.size > 1){
                    when(holder.bindingAdapterPosition){
                        0 ->{
                            holder.setBackgroundResource(R.id.llCarItemRoot,R.drawable.bg_corner_1d1d1f_12_top)
                            holder.setVisible(R.id.vSplitLine,true)
                        }
                        carList.size - 1 ->{
                            holder.setBackgroundResource(R.id.llCarItemRoot,R.drawable.bg_corner_1d1d1f_12_bottom)
                            holder.setGone(R.id.vSplitLine,true)
                        }
                        else -> {
                            holder.setBackgroundResource(R.id.llCarItemRoot,R.color.color_1d1d1f)
                            holder.setVisible(R.id.vSplitLine,true)
                        }
                    }
                }else{
                    holder.setBackgroundResource(R.id.llCarItemRoot,R.drawable.bg_corner_1d1d1f_12)
                    holder.setGone(R.id.vSplitLine,true)
                }
            }
        }
    }

    /**
     * Copies typed text into the name of the car at selectedPosition. Null or empty text is
     * ignored, so a name is never cleared through this path, and a position outside carList writes
     * nothing.
     */
    private val carNameWatcher = object :TextWatcher{
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            if(s == null || s.isEmpty()) return
            val size = carList.size
            val position = selectedPosition
            if(position >= 0 && position < size){
                carList[selectedPosition].carName = s.toString()
            }
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        Log.d(logTag,"onViewAttachedToWindow: showItem:${holder.bindingAdapterPosition}")
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        Log.d(logTag,"onViewDetachedFromWindow: hideItem:${holder.bindingAdapterPosition}")
    }

    /**
     * Index into carList used for name edits. -2 lies outside any list, so nothing is written
     * until a real index is assigned.
     */
    var selectedPosition = -2
}
