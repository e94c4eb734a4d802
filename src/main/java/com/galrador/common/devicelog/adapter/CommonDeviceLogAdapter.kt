/*
 * Renders the flat list built by groupByDay as a timeline: itemType 1 rows show a date title, and
 * itemType 2 rows show a log's title, time and optional description. A log row's upper and lower
 * connector lines are hidden at the first and last log of a day, so the lines join only within a
 * day.
 */
package com.galrador.common.devicelog.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.common.R
import com.galrador.common.devicelog.bean.DeviceLogBean

class CommonDeviceLogAdapter(val logs: MutableList<DeviceLogBean>) : BaseMultiItemQuickAdapter<DeviceLogBean, BaseViewHolder>(
    null
) {

    init {
        // These keys must match the itemType values that groupByDay assigns to its header and log
        // rows.
        addItemType(1, R.layout.common_device_log_adapter_item_parent)
        addItemType(2, R.layout.common_device_log_adapter_item_child)
    }

    override fun convert(holder: BaseViewHolder, item: DeviceLogBean) {
        when (item.itemType) {
            // 日期项
            1 -> {
                // Only the header at the very top of the list hides its connector line.
                holder.getView<View>(R.id.vParentLine).visibility =
                    if (holder.absoluteAdapterPosition == 0) View.INVISIBLE else View.VISIBLE
                holder.setText(R.id.tvParentTitle, item.parentTime)
            }

            // 日志项
            2 -> {
                val childDesc = holder.getView<TextView>(R.id.tvChildDesc)
                holder.setText(R.id.tvChildTitle, item.logTitle)
                holder.setText(R.id.tvChildTime, item.childTime)
                holder.getView<View>(R.id.lineUp).visibility = if (item.dayFirst) View.INVISIBLE else View.VISIBLE
                holder.getView<View>(R.id.lineBottom).visibility = if (item.dayLast) View.INVISIBLE else View.VISIBLE
                // An empty description is collapsed with GONE so it takes no space. The view is
                // set back to VISIBLE when a reused holder gets a non-empty one.
                if (!item.logDesc.isNullOrEmpty()) {
                    holder.setText(R.id.tvChildDesc, item.logDesc)
                    childDesc.visibility = View.VISIBLE
                } else {
                    childDesc.visibility = View.GONE
                }
            }
        }
    }

}
