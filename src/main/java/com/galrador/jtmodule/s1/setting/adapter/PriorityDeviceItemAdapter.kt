/*
 * Shows devices in a priority list that can be rearranged by dragging. Each row shows its rank as
 * position plus one, a device image from a resource or a URL, the name, the serial, an optional
 * power setting, and either an edit icon or a switch. Drag callbacks arrive through
 * ItemTouchHelperCallback. onMove reorders items and notifies the move, then onItemMoved rebinds
 * every row between the two positions so the rank numbers follow. getItems returns the reordered
 * list.
 */
package com.galrador.jtmodule.s1.setting.adapter

import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.common.utils.CacheSettingUtils
import com.galrador.jtmodule.R
import com.galrador.jtmodule.s1.bean.EcoDevicePriorityValue
import com.galrador.jtmodule.util.ItemTouchHelperCallback

import java.util.Collections

import imageloader.ImageLoader

class PriorityDeviceItemAdapter(list: MutableList<EcoDevicePriorityValue>) : BaseQuickAdapter<EcoDevicePriorityValue, BaseViewHolder>(R.layout.jt_device_priority_item_layout, list), ItemTouchHelperCallback.ItemTouchListener {

    /**
     * Holds the constructor list, so onMove reorders the very list handed in, which getItems
     * returns.
     */
    private val items = list

    override fun convert(holder: BaseViewHolder, item: EcoDevicePriorityValue) {
        holder.setText(R.id.tvDeviceId, (holder.bindingAdapterPosition + 1).toString())
        // Devices at address 214 load their image from a URL
        if (item.getDeviceAddr() != null && item.getDeviceAddr() == 214) {
            val iv = holder.getView<ImageView>(R.id.ivDeviceImg)
            ImageLoader.getInstance().loadImage(context, item.getDeviceItemImgUrl(), iv, R.drawable.jt_ic_third_plug_50)
        } else {
            holder.setImageResource(R.id.ivDeviceImg, item.getDeviceItemImg())
        }
        holder.getView<TextView>(R.id.tvDeviceName).apply {
            text = item.getDeviceItemName()
            // Devices at address 211 show a help icon after the name
            if (item.getDeviceAddr() != null && item.getDeviceAddr() == 211) {
                setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.jt_icon_help_info_24, 0);
            } else {
                setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }
        }

        holder.setText(R.id.tvDeviceSn, "SN:" + item.getDeviceItemSn())
        if (item.getShowDeviceParamSet()) {
            holder.setVisible(R.id.llDeviceConfig, true)
            holder.setText(
                R.id.tvDeviceConfigParam,
                (if (item.getDeviceParamPower().isNullOrEmpty()) {
                    "0"
                } else {
                    item.getDeviceParamPower()
                }) + context.getString(R.string.unit_watt)
            )
        } else
            holder.setGone(R.id.llDeviceConfig, true)
        // Edit mode shows the edit icon in place of the switch.
        if (item.getDeviceItemEditFlag()) {
            holder.setVisible(R.id.ivEditFlag, true)
            holder.setGone(R.id.cbDeviceSwitch, true)
        } else {
            holder.setGone(R.id.ivEditFlag, true)
            holder.setVisible(R.id.cbDeviceSwitch, true)
        }
        holder.getView<CheckBox>(R.id.cbDeviceSwitch).apply {
            val spKey = item.getDeviceItemSn() + "_priority_switch_state"
            // The stored value under the serial-based key decides the switch. The item's own
            // switch flag, as 1 or 0, is passed as the default, and the box is checked only when
            // the result is 1.
            isChecked = CacheSettingUtils.getRecentValue(spKey, if (item.getDeviceItemSwitch()) 1 else 0) == 1
        }
    }

    private fun isValidPosition(position: Int): Boolean {
        return position >= 0 && position < items.size
    }

    override fun onItemSelected(adapterPosition: Int) {
    }

    override fun onItemMoved(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, fromPos: Int, target: RecyclerView.ViewHolder, toPos: Int, x: Int, y: Int) {
        // Both branches cover the inclusive range between the two positions; e.g. a move from 4 to
        // 1 refreshes four rows starting at 1, renumbering the shifted rows.
        if (fromPos > toPos) {
            recyclerView.adapter?.notifyItemRangeChanged(toPos, fromPos - toPos + 1)
        } else {
            recyclerView.adapter?.notifyItemRangeChanged(fromPos, toPos - fromPos + 1)
        }
    }

    override fun onDragStarted(source: RecyclerView.ViewHolder?) {
    }

    override fun onDragFinished(source: RecyclerView.ViewHolder?) {
    }

    override fun onMove(source: RecyclerView.ViewHolder?, target: RecyclerView.ViewHolder?): Boolean {
        if (source != null && target != null) {
            // Holder positions count header rows, so headerLayoutCount is subtracted to index into
            // items.
            val from = getDataPosition(source)
            val to = getDataPosition(target)

            if (isValidPosition(from) && isValidPosition(to)) {
                // Adjacent swaps carry the dragged element to its target while shifting the others
                // one step; e.g. a move from 1 to 3 swaps 1 with 2, then 2 with 3.
                if (from < to) {
                    for (i in from until to) {
                        Collections.swap(items, i, i + 1)
                    }
                } else {
                    for (i in from downTo to + 1) {
                        Collections.swap(items, i, i - 1)
                    }
                }
                this.recyclerView.adapter?.notifyItemMoved(from, to)
            }
        }
        onDragFinished(source)
        return true
    }

    fun getDataPosition(viewHolder: RecyclerView.ViewHolder): Int {
        return viewHolder.bindingAdapterPosition - headerLayoutCount
    }

    fun getItems(): MutableList<EcoDevicePriorityValue> {
        return items
    }
}
