/*
 * Lists power schedule slots as "HH:mm-HH:mm" plus a power value. Each slot gets a colour swatch
 * by position, with highlight colours for high power and for conflicting slots. Clicks on the
 * remove icon, time and power are registered as child clicks, so the hosting screen handles them.
 */
package com.galrador.bkseriesmodule.setting.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.base.utils.TimeUtils
import com.galrador.bkseriesmodule.R
import com.galrador.bkseriesmodule.bean.PowerManagerPowerBean
import com.galrador.common.utils.TextViewUtil
import palette.TimeColorPalette

class TimeSelectAdapter : BaseQuickAdapter<PowerManagerPowerBean, BaseViewHolder>(R.layout.bk_item_time_select) {

    /**
     * Powers strictly above this value use the highlight colour; with 800, a power of 800 stays
     * white and 801 is highlighted.
     */
    var highPowerThreshold: Int = 800
        set(value) {
            // Setting the same value again does nothing, while a change redraws every row.
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    init {
        addChildClickViewIds(R.id.ivRemove, R.id.tvTime, R.id.tvPower)
    }

    override fun convert(holder: BaseViewHolder, item: PowerManagerPowerBean) {

        val sh = TimeUtils.twoDigits(item.startHour)
        val sm = TimeUtils.twoDigits(item.startMin)
        val eh = TimeUtils.twoDigits(item.endHour)
        val em = TimeUtils.twoDigits(item.endMin)
        holder.setText(R.id.tvTime, "$sh:$sm-$eh:$em")
        val tvPower = holder.getView<TextView>(R.id.tvPower)
        tvPower.text = "${item.power}"
        val powerColorRes = if (item.power > highPowerThreshold) R.color.color_FF9D00 else R.color.color_ffffff
        TextViewUtil.setTextColorRes(tvPower, powerColorRes)
        holder.setBackgroundResource(R.id.ivColor, getColorForIndex(holder.absoluteAdapterPosition))
        holder.setTextColorRes(R.id.tvTime, if (item.conflicting) R.color.color_ff3d00 else R.color.color_ffffff_92)
    }


    /**
     * Cycles through the palette by position: with 5 colours, index 7 gets the colour at index 2.
     */
    fun getColorForIndex(index: Int): Int {
        val arr = TimeColorPalette.colors()
        return arr[index % arr.size]
    }
}
