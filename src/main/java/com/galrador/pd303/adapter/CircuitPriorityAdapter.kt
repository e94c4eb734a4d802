/*
 * Binds circuit priority rows in a drag-sortable list. DraggableModule gives the adapter drag
 * support, and each row shows the circuit through CircuitTitleView, a drag icon that depends on
 * editable, and an on/off status.
 */
package com.galrador.pd303.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.pd303.bean.CircuitPriorityBean
import com.galrador.pd303.view.CircuitTitleView
import com.galrador.smartpanalmoudle.R

class CircuitPriorityAdapter(data: MutableList<CircuitPriorityBean>) :
    BaseQuickAdapter<CircuitPriorityBean, BaseViewHolder>(
        R.layout.device_adapter_circuit_priority,
        data
    ), DraggableModule {
    override fun convert(holder: BaseViewHolder, item: CircuitPriorityBean) {
        holder.getView<CircuitTitleView>(R.id.circuitView).setCircuitInfo(item.circuit)
        val ivDrag = holder.getView<ImageView>(R.id.ivDrag)
        // Editable rows get icon_priority_set_move and others get ma_icon_drag_item; in this code
        // the icon alone neither enables nor blocks dragging.
        if (item.editable) {
            ivDrag.setImageResource(R.drawable.icon_priority_set_move)
        } else {
            ivDrag.setImageResource(R.drawable.ma_icon_drag_item)
        }

        holder.setText(
            R.id.tvStatus,
            if (item.circuit.circuitOpen) R.string.switch_circuits_on else R.string.switch_circuits_off
        )

    }

}
