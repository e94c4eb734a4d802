/*
 * Binds a device log list made of date headers and timestamped entries, with connector lines above
 * and below each entry. Layouts are registered for item types 0 and 1, and convert binds each row
 * according to the bean's fieldType.
 */
package com.galrador.pd303.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.pd303.bean.DeviceLogBean
import com.galrador.pd303.view.TextColorHelper
import com.galrador.smartpanalmoudle.R

class DeviceLogAdapter(dataList: MutableList<DeviceLogBean>) : BaseMultiItemQuickAdapter<DeviceLogBean, BaseViewHolder>(dataList) {

    init {
        addItemType(0, R.layout.device_adapter_log_title)
        addItemType(1, R.layout.device_adapter_log_content)

    }

    override fun convert(holder: BaseViewHolder, item: DeviceLogBean) {
        when (item.fieldType) {
            0 -> {
                holder.setText(R.id.tvDate, item.dateStr)
            }

            1 -> {
                val tvContent = holder.getView<TextView>(R.id.tvContent)
                val tvSuggest = holder.getView<TextView>(R.id.tvSuggest)
                holder.setText(R.id.tvTime,item.timeStr)
                tvContent.text = item.content
                // recycled holders may still have a hidden line from another position
                holder.getView<View>(R.id.lineUp).visibility = View.VISIBLE
                holder.getView<View>(R.id.lineBottom).visibility = View.VISIBLE
                // The entry at position 1 hides its upper line, and the last entry hides its lower
                // one. For a list holding one header and one entry, position 1 is also the last,
                // and both lines are hidden.
                if(holder.absoluteAdapterPosition == 1) {
                    holder.getView<View>(R.id.lineUp).visibility = View.INVISIBLE
                }
                if(holder.absoluteAdapterPosition == data.size - 1){
                    holder.getView<View>(R.id.lineBottom).visibility = View.INVISIBLE
                }
                // An entry with a suggestion shows it in up to two lines and colours the content
                // with the alert colour. Without a suggestion, maxLines 0 collapses the suggestion
                // view and the content goes back to the default colour, which also resets recycled
                // holders.
                if(item.suggest.isNotEmpty()){
                    holder.setText(R.id.tvSuggest,item.suggest)
                    tvSuggest.maxLines = 2
                    TextColorHelper.setTextColorRes(tvContent,R.color.color_FF3D00)
                }else{
                    tvSuggest.maxLines = 0
                    TextColorHelper.setTextColorRes(tvContent,R.color.color_FFFFFF_92)
                }
            }

        }

    }
}
