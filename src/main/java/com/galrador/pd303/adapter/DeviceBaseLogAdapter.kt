/*
 * Shows log groups, where each outer row hosts a nested RecyclerView bound to a new
 * DeviceLogAdapter for its own list of DeviceLogBean.
 */
package com.galrador.pd303.adapter

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.common.utils.ViewUtil
import com.galrador.pd303.bean.DeviceLogBean
import com.galrador.smartpanalmoudle.R

import android.view.View

class DeviceBaseLogAdapter(data: MutableList<MutableList<DeviceLogBean>>) :
    BaseQuickAdapter<MutableList<DeviceLogBean>, BaseViewHolder>(
        R.layout.device_adapter_log_base,
        data
    ) {
    /**
     * Holds only the inner adapter created by the latest convert call, and is replaced each time
     * any row binds.
     */
    @JvmField
    var logAdapter : DeviceLogAdapter? = null

    override fun convert(holder: BaseViewHolder, item: MutableList<DeviceLogBean>) {
        logAdapter = DeviceLogAdapter(item)
        holder.getView<RecyclerView>(R.id.rvLog).adapter = logAdapter
        // the divider is hidden on the last item
        ViewUtil.setVisible(
            holder.absoluteAdapterPosition != data.size - 1,
            holder.getView<View>(R.id.itemLine)
        )
    }

}
