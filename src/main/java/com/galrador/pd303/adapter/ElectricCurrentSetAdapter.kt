/*
 * Binds the rows used to set circuit currents: editable single-phase and split-phase rows, their
 * read-only confirmation rows, and a type 4 layout that convert leaves unbound. Editable rows mark
 * the preset current that matches the circuit and show any other value in a separate label. Taps
 * on the preset and "more" buttons are registered as child clicks, so whoever owns the adapter
 * handles selection through its child click listener and then rebinds. A modified row gets the
 * stroked background.
 */
package com.galrador.pd303.adapter

import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.pd303.bean.CircuitInfo
import com.galrador.pd303.bean.SplitPhaseCircuitMultiBean
import com.galrador.smartpanalmoudle.R

class ElectricCurrentSetAdapter(data: MutableList<SplitPhaseCircuitMultiBean>) :
    BaseMultiItemQuickAdapter<SplitPhaseCircuitMultiBean, BaseViewHolder>(data) {

    init {
        addItemType(4, R.layout.device_adapter_init_split_popup_none)
        addItemType(0, R.layout.device_adapter_circuit_normal)
        addItemType(1, R.layout.device_adapter_circuit_split_phase)
        addItemType(2, R.layout.device_adapter_circuit_confirm_normal)
        addItemType(3, R.layout.device_adapter_circuit_confirm_split_phase)
        // Only views listed here report to the adapter's child click listener. A preset view added
        // to a layout without being listed here would not reach that listener.
        addChildClickViewIds(
            R.id.tvSingleCurrent15,
            R.id.tvSingleCurrent20,
            R.id.tvSingleCurrent30,
            R.id.tvSplitCurrent30,
            R.id.tvSplitCurrent40,
            R.id.tvSplitCurrent50,
            R.id.tvSplitCurrent60,
            R.id.btnSingleMore,
            R.id.btnSplitMore,
        )
    }

    override fun convert(holder: BaseViewHolder, item: SplitPhaseCircuitMultiBean) {
        when (item.itemType) {
            0 -> {
                holder.setText(R.id.tvSingleVoltage, item.circuit.circuitVoltage.toString() + StringUtils.getString(R.string.unit_volt))
                holder.setText(R.id.tvSingleCircuitId, item.circuit.circuitId.toString())
                bindSingleCurrent(holder, item.circuit)
                holder.setBackgroundResource(
                    R.id.clSingleBg,
                    if (item.modified) R.drawable.shape_bg_1d1d1f_corner_10_stroke_396fe5_1 else R.drawable.bg_border_1d1d1f_10,
                )
            }

            1 -> {
                // Split rows show twice the circuit voltage, so a circuit at 120 is labelled 240
                // with the volt unit. The circuit id is joined with "&" to the id from
                // getOtherCircuitId.
                holder.setText(
                    R.id.tvSplitVoltage,
                    (item.circuit.circuitVoltage * 2).toString() + StringUtils.getString(R.string.unit_volt),
                )
                holder.setText(
                    R.id.tvSplitCircuitId,
                    item.circuit.circuitId.toString() + "&" + item.circuit.getOtherCircuitId(item.circuit),
                )
                bindSplitCurrent(holder, item.circuit)
                holder.setBackgroundResource(
                    R.id.clSplitBg,
                    if (item.modified) R.drawable.shape_bg_1d1d1f_corner_10_stroke_396fe5_1 else R.drawable.bg_border_1d1d1f_10,
                )
            }

            2 -> {
                holder.setText(R.id.tvConfirmSingleCircuitId, item.circuit.circuitId.toString())
                // Confirmation rows show the set current when it is positive and
                // circuitCurrentDefault otherwise, so 0 or a negative value shows the default.
                val current = if (item.circuit.circuitCurrent > 0) {
                    item.circuit.circuitCurrent
                } else {
                    item.circuit.circuitCurrentDefault
                }
                holder.setText(
                    R.id.tvConfirmSingleVoltageCurrent,
                    item.circuit.circuitVoltage.toString() + StringUtils.getString(R.string.unit_volt) + " - " + current + (StringUtils.getString(R.string.unit_amp))
                )
            }


            3 -> {
                holder.setText(R.id.tvConfirmSplitCircuitId1, item.circuit.circuitId.toString())
                holder.setText(R.id.tvConfirmSplitCircuitId2, item.circuit.getOtherCircuitId(item.circuit).toString())
                val current = if (item.circuit.circuitCurrent > 0) {
                    item.circuit.circuitCurrent
                } else {
                    item.circuit.circuitCurrentDefault
                }
                // Uses the doubled voltage, as the editable split row does.
                holder.setText(
                    R.id.tvConfirmSplitVoltageCurrent,
                    (item.circuit.circuitVoltage * 2).toString() + StringUtils.getString(R.string.unit_volt) + " - " + current + (StringUtils.getString(R.string.unit_amp)),
                    )
            }
        }

    }


    /**
     * Bind single current
     * 选中单相电流
     * @param holder
     * @param circuitInfo
     */
    fun bindSingleCurrent(holder: BaseViewHolder, circuitInfo: CircuitInfo) {
        // The views are in the same order as the 15, 20 and 30 cases in the when below, which
        // selects them by index.
        val singleTextViews = arrayOf(
            holder.getView<TextView>(R.id.tvSingleCurrent15),
            holder.getView<TextView>(R.id.tvSingleCurrent20),
            holder.getView<TextView>(R.id.tvSingleCurrent30)
        )
        val defaultCurrentArray = arrayOf(0, 15, 20, 30)
        // A value of 0 or one of the three presets hides the extra label. Any other value, such as
        // 25, shows it as 25 with the amp unit and selects no preset. A value of 0 shows neither
        // the extra label nor a selected preset.
        if (defaultCurrentArray.contains(circuitInfo.circuitCurrent)) {
            holder.setVisible(R.id.tvSingleCurrentOther, false)
        } else {
            holder.setVisible(R.id.tvSingleCurrentOther, true)
            holder.setText(R.id.tvSingleCurrentOther,circuitInfo.circuitCurrent.toString() + StringUtils.getString(R.string.unit_amp))
        }
        // All presets are cleared first because a recycled holder may still show the previous
        // circuit's selection.
        singleTextViews.forEach {
            it.isSelected = false
        }
        when (circuitInfo.circuitCurrent) {
            15 -> singleTextViews[0].isSelected = true
            20 -> singleTextViews[1].isSelected = true
            30 -> singleTextViews[2].isSelected = true
            else -> Unit
        }

    }
    /**
     * Bind split current
     * 选中分相电流
     * @param holder
     * @param circuitInfo
     */
    fun bindSplitCurrent(holder: BaseViewHolder, circuitInfo: CircuitInfo) {
        val singleTextViews = arrayOf(
            holder.getView<TextView>(R.id.tvSplitCurrent30),
            holder.getView<TextView>(R.id.tvSplitCurrent40),
            holder.getView<TextView>(R.id.tvSplitCurrent50),
            holder.getView<TextView>(R.id.tvSplitCurrent60)
        )
        // As with single rows, 0 and the presets 30 to 60 hide the extra label. A value of 45, for
        // example, shows the label and leaves all four presets unselected.
        val defaultCurrentArray = arrayOf(0, 30, 40, 50, 60)
        if (defaultCurrentArray.contains(circuitInfo.circuitCurrent)) {
            holder.setVisible(R.id.tvSplitCurrentOther, false)
        } else {
            holder.setVisible(R.id.tvSplitCurrentOther, true)
            holder.setText(R.id.tvSplitCurrentOther,circuitInfo.circuitCurrent.toString() + StringUtils.getString(R.string.unit_amp))
        }
        // Cleared before matching, so at most one preset stays selected.
        singleTextViews.forEach {
            it.isSelected = false
        }
        when (circuitInfo.circuitCurrent) {
            30 -> singleTextViews[0].isSelected = true
            40 -> singleTextViews[1].isSelected = true
            50 -> singleTextViews[2].isSelected = true
            60 -> singleTextViews[3].isSelected = true
            else -> Unit
        }

    }
}
