/*
 * Lists temperature curves as a colour dot plus a checkbox and allows at most one selected curve.
 * The selected position is kept in selectedPosition, with -1 meaning none.
 */
package com.galrador.jtmodule.s1.setting.adapter

import android.graphics.drawable.ColorDrawable
import android.widget.CheckBox

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.jtmodule.R
import com.galrador.jtmodule.s1.bean.PowerHeatTempCurveItem
import com.galrador.view.CircleImageView

class PowerHeatTempCurveItemAdapter(
    list: MutableList<PowerHeatTempCurveItem> = mutableListOf()
) : BaseQuickAdapter<PowerHeatTempCurveItem, BaseViewHolder>(
    R.layout.jt_s1_power_heat_temp_curve_item,
    list
) {
    private lateinit var onItemSelectListener: OnItemSelectListener
    var selectedPosition = -1

    override fun convert(holder: BaseViewHolder, item: PowerHeatTempCurveItem) {
        holder.getView<CircleImageView>(R.id.civColor).setImageDrawable(ColorDrawable(item.getCurveColor()))
        holder.getView<CheckBox>(R.id.cbItem).apply {
            text = item.getCurveText()
            // The check state comes from selectedPosition rather than from the click, so after a
            // rebind only the selected row shows as checked.
            isChecked = holder.bindingAdapterPosition == selectedPosition
            setOnClickListener {
                // A click on the selected row clears the selection, and a click on another row
                // selects it; e.g. with selectedPosition 2, a click on row 2 yields -1. The
                // listener must be set before any click, and this adapter does not rebind other
                // rows itself.
                selectedPosition =
                    if (selectedPosition == holder.bindingAdapterPosition) -1
                    else holder.bindingAdapterPosition
                onItemSelectListener.onItemSelected(selectedPosition)
            }
        }

    }

    fun setOnItemSelectListener(listener: OnItemSelectListener) {
        onItemSelectListener = listener
    }

    interface OnItemSelectListener {
        fun onItemSelected(position: Int)
    }

}
