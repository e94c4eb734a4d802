/*
 * Shows split-phase entries, plus an empty add slot, and forwards taps to a SplitPhaseListener.
 * Layouts are registered by item type, but convert branches on getFieldType, so the two must agree
 * for each item. The editable flag shows or hides the add area and the delete icon. The listener
 * makes the actual list changes.
 */
package com.galrador.pd303.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.common.utils.ViewUtil
import com.galrador.pd303.bean.InitializationSplitPhaseBean
import com.galrador.smartpanalmoudle.R

import callback.SplitPhaseListener

/**
 * 拆分单项列表
 */
class SplitPhasedAdapter(
    data: MutableList<InitializationSplitPhaseBean>,
    private val listener: SplitPhaseListener
) : BaseMultiItemQuickAdapter<InitializationSplitPhaseBean, BaseViewHolder>(data) {

    init {
        addItemType(0, R.layout.device_adapter_init_split_empty)
        addItemType(1, R.layout.device_adapter_init_split_data)
    }

    override fun convert(holder: BaseViewHolder, item: InitializationSplitPhaseBean) {
        when (item.getFieldType()) {
            // Empty slot: the whole row calls onAddClick even when the add area is hidden.
            0 -> {
                ViewUtil.setViewsVisible(item.getEditable(),holder.getView(R.id.clAdd))
                // Setting the listener on every bind replaces the one from the holder's previous
                // item.
                holder.itemView.setOnClickListener {
                    listener.onAddClick()
                }
            }
            1 -> {
                ViewUtil.setViewsVisible(item.getEditable(),holder.getView(R.id.ivDelete))
                holder.setText(R.id.tvCircuitName, item.getCircuitName())
                // Both circuit ids are shown as their string form.
                holder.setText(R.id.tvCircuit1, item.getCircuitId1().toString())
                holder.setText(R.id.tvCircuit2, item.getCircuitId2().toString())
                //删除拆分
                holder.getView<ImageView>(R.id.ivDelete).setOnClickListener {
                    // The item passed to the listener is the one bound here, captured when the
                    // click listener was set.
                    listener.onDeleteClick(item)
                }
            }
        }
    }
}
