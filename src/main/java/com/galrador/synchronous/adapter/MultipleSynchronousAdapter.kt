/*
 * Binds device rows for a multi-device synchronisation list, switching which status views are
 * shown according to item.state. Taps on retry and contentTv are reported as child clicks.
 */
package com.galrador.synchronous.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.common.bean.core.synchronous.MultipleDeviceSynchronousItemBean
import com.galrador.synchronous.R

class MultipleSynchronousAdapter :
    BaseMultiItemQuickAdapter<MultipleDeviceSynchronousItemBean, BaseViewHolder>() {
    init {
        addItemType(
            1,
            R.layout.multiple_device_synchronous_layout
        )
        addChildClickViewIds(R.id.retry, R.id.contentTv)
    }

    override fun convert(holder: BaseViewHolder, item: MultipleDeviceSynchronousItemBean) {
        // A null device name is shown as "WN Device".
        holder.setText(R.id.deviceName, item.device.deviceName ?: "WN Device")
        // State 0 shows only stateLoad, and state 1 shows only stateImg, both with a near-opaque
        // white name. State 2 shows contentTv and retry and colours the name #FF3D00. Any other
        // state matches no branch, so a recycled row keeps whatever visibility and colour it had
        // before.
        when (item.state) {
            0 -> {
                holder.setGone(R.id.contentTv, true)
                holder.setVisible(R.id.stateLoad, true)
                holder.setGone(R.id.stateImg, true)
                holder.setGone(R.id.retry, true)
                holder.setTextColor(
                    R.id.deviceName,
                    Color.parseColor("#EBFFFFFF")
                )
            }

            1 -> {
                holder.setGone(R.id.contentTv, true)
                holder.setGone(R.id.stateLoad, true)
                holder.setVisible(R.id.stateImg, true)
                holder.setGone(R.id.retry, true)
                holder.setTextColor(
                    R.id.deviceName,
                    Color.parseColor("#EBFFFFFF")
                )
            }

            2 -> {
                holder.setVisible(R.id.contentTv, true)
                holder.setGone(R.id.stateLoad, true)
                holder.setGone(R.id.stateImg, true)
                holder.setVisible(R.id.retry, true)
                holder.setTextColor(
                    R.id.deviceName,
                    Color.parseColor("#FF3D00")
                )
            }
        }
    }
}
