/*
 * Binds circuit power rows, each with a horizontal bar sized relative to the largest wattage in
 * the list. maxWatt is computed from the data at construction and again in refreshData before
 * setList, so every bar in one pass shares the same scale. The row icon is found by building a
 * drawable name at runtime. A second circuit id appears only for split circuits whose name is the
 * default.
 */
package com.galrador.pd303.adapter

import android.content.Context

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.common.utils.ViewUtil
import com.galrador.pd303.bean.PowerConsumptionData
import com.galrador.pd303.util.DisplayFormat
import com.galrador.pd303.view.HorizontalProgressBar
import com.galrador.smartpanalmoudle.R

class MonitorPowerConsumptionAdapter(
    private var ctx: Context,
    data: MutableList<PowerConsumptionData>,
) : BaseQuickAdapter<PowerConsumptionData, BaseViewHolder>(R.layout.device_adapter_circuit_power_use_monitor_layout, data) {

    //记录最大功率，计算进度占比
    var maxWatt = 0f

    init {
        data.forEach {
            if ( it.watt > maxWatt) maxWatt = it.watt
        }
        if (maxWatt ==0f) maxWatt =100f
    }

    /**
     * Ids are positions, so an item's id changes whenever rows are inserted or moved.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun convert(holder: BaseViewHolder, item: PowerConsumptionData) {
        // Hides the separator only on the last row.
        ViewUtil.setViewsVisible(holder.absoluteAdapterPosition != data.size -1,
            holder.getView(R.id.vSplitLine))
        holder.setText(R.id.tvPowerPercent,"(${item.ratio})")
        // 当前功率占最大功率的百分比
        val watt = item.watt/maxWatt*100
        val bar = holder.getView<HorizontalProgressBar>(R.id.progressBar)
        bar.reset()
        bar.setUnit(DisplayFormat.getPowerUnit(item.watt))
        val text = DisplayFormat.formatPower(item.watt, false)
        bar.setLineColor(item.color)
        // Rows at zero or below use a smaller text size and a dimmer color.
        bar.setTextSize(if (watt > 0) 24 else 18)
        bar.setTextColor(if (watt > 0) R.color.white else R.color.color_ffffff_40)
        bar.setProgress(watt, text)
        var icon = item.icon
        // Icon values of 0 or less fall back to ma_ic_id_1. getIdentifier returns 0 if no drawable
        // has the built name.
        if (icon <= 0) icon = 1
        val resId = context.resources.getIdentifier("ma_ic_id_$icon","drawable",context.packageName)
        holder.setImageResource(R.id.ivCircuit, resId)
        // 是否拆分
        val split = (item.circuit?.phaseArray?.let { it.size>1 } ?: false) && (item.circuit?.isNameDefault?:false)
        ViewUtil.setViewsVisible(split,
        holder.getView(R.id.ivConnect),
        holder.getView(R.id.tvCircuitId2))

        item.circuit?.let {
                holder.setText(R.id.tvCircuit, it.name )
                // Here phaseArray is read without a null check. The second phase's id fills
                // tvCircuitId2, which the code above makes visible only for split rows.
                if (it.phaseArray.size>1) holder
                    .setText(R.id.tvCircuitId2, it.phaseArray[1].circuitId.toString())
            }

    }


     /**
      * The maximum must be updated before setList, because setList rebinds the rows and convert
      * reads maxWatt.
      */
     fun refreshData(list:MutableList<PowerConsumptionData>){
        maxWatt=0f
        list.forEach {
                if ( it.watt > maxWatt) maxWatt = it.watt
            }
        if (maxWatt == 0f) maxWatt = 100f
        setList(list)
    }
}
