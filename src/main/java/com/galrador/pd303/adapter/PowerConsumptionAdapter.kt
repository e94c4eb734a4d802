/*
 * Binds circuit power rows that show a formatted wattage with its unit, a circuit id, an icon and
 * a background that depends on whether the circuit is open. Ids are positions. Rows whose item has
 * no circuit get only the name, power and unit.
 */
package com.galrador.pd303.adapter

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.pd303.bean.PowerConsumptionData
import com.galrador.pd303.util.DisplayFormat
import com.galrador.smartpanalmoudle.R

class PowerConsumptionAdapter(data: MutableList<PowerConsumptionData>
) : BaseQuickAdapter<PowerConsumptionData, BaseViewHolder>(R.layout.device_adapter_circuit_power_use_layout, data) {


    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun convert(holder: BaseViewHolder, item: PowerConsumptionData) {
        holder.setText(R.id.tvCircuitName,item.name)
        holder.setText(R.id.tvPower,DisplayFormat.formatPower(item.watt, false))
        holder.setText(R.id.tvUnit,DisplayFormat.getPowerUnit(item.watt))
        item.circuit?.let {
            // A circuit with more than one phase shows both ids, for example "3 & 4", with the
            // second id from getOtherCircuitId. A single-phase circuit shows only its own id.
            val id = if (it.phaseArray.size > 1)
                "${it.circuitId} & ${it.getOtherCircuitId(it)}"
            else "${it.circuitId}"
            holder.setText(R.id.tvCircuitId, id)

            holder.setImageResource(R.id.ivCircuit,DisplayFormat.getCircuitIcon(context,it))
            // Open circuits get a filled background, and closed ones get a stroked outline.
            holder.getView<ConstraintLayout>(R.id.clCircuitItem).setBackgroundResource(
                if (it.circuitOpen) R.drawable.shape_bg_2c2c2e_corner_12 else R.drawable.shape_bg_stroke_fff30_corner_12
            )
        }

    }

}
