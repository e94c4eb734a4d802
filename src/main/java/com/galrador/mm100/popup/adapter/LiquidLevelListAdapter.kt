/*
 * Binds calibration entries to rows showing a level and its real-time value, plus a delete icon
 * whose taps reach the adapter's child click listener. Every row reads hideDelete when it binds,
 * so change it through setHideDelete, which redraws all rows; assigning the field alone leaves
 * rows already shown unchanged.
 */
package com.galrador.mm100.popup.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.mm100.R
import com.galrador.mm100.bean.LiquidLevelCalibrationBean

class LiquidLevelListAdapter: BaseQuickAdapter<LiquidLevelCalibrationBean, BaseViewHolder>(R.layout.liquid_level_list_item) {
    @JvmField
    var hideDelete = false

    init {
        addChildClickViewIds(R.id.ivDelete)
    }
    override fun convert(holder: BaseViewHolder, item: LiquidLevelCalibrationBean) {
        holder.setText(R.id.tvItemName, item.waterLevelString)
        holder.setText(R.id.tvRealTimeValue, item.realTimeValueString)
        holder.setGone(R.id.ivDelete, hideDelete)
        if (data.size > 1) {
            // With more than one entry, the first entry's delete icon is shown disabled
            if(getItemPosition(item) == 0){
                holder.setImageResource(R.id.ivDelete, R.drawable.mm305_ic_fill_delete_disenable)
            } else {
                holder.setImageResource(R.id.ivDelete, R.drawable.mm305_ic_fill_delete)
            }
        } else {
            holder.setImageResource(R.id.ivDelete, R.drawable.mm305_ic_fill_delete)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setHideDelete(gone: Boolean){
        hideDelete = gone
        notifyDataSetChanged()
    }
}
