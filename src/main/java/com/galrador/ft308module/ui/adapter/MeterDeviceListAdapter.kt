/*
 * Binds MeterDevice items to a selectable list row with a title, a subtitle and a check mark, and
 * draws a divider under every row except the last.
 */
package com.galrador.ft308module.ui.adapter

import android.widget.CheckBox

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.ft308module.R

import model.MeterDevice

/**
 * Tibber 设备选择列表适配器
 */
class MeterDeviceListAdapter : BaseQuickAdapter<MeterDevice, BaseViewHolder>(
    R.layout.ft_item_tibber_device
) {

    override fun convert(holder: BaseViewHolder, item: MeterDevice) {
        holder.setText(R.id.tvTitle, item.title)
        holder.setText(R.id.tvSubTitle, item.subTitle)

        val checkBox = holder.getView<CheckBox>(R.id.ivItemCheck)
        checkBox.isChecked = item.checked
        // The checkbox only shows item.checked and does not take taps itself, so its state changes
        // only through the bound data.
        checkBox.isClickable = false

        // 最后一项不显示分割线
        val position = holder.layoutPosition
        // The divider is hidden only where the row position equals the last data index.
        holder.setVisible(R.id.line, position != data.lastIndex)
    }
}
