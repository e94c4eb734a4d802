/*
 * Binds dashboard legend rows, where each DashboardLegendBean supplies a title and the color of a
 * line sample.
 */
package com.galrador.pd303.adapter

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.pd303.bean.DashboardLegendBean
import com.galrador.smartpanalmoudle.R

class DashboardLegendAdapter(data: MutableList<DashboardLegendBean>) :
    BaseQuickAdapter<DashboardLegendBean, BaseViewHolder>(
        R.layout.device_adapter_dashboard_legend,
        data
    ) {
    override fun convert(holder: BaseViewHolder, item: DashboardLegendBean) {
        holder.setText(R.id.tvText, item.title)
        // item.color must be a color resource ID, not an ARGB value, because it is resolved
        // through ContextCompat.getColor.
        holder.setBackgroundColor(
            R.id.vLine,
            ContextCompat.getColor(context, item.color)
        )
    }


}
