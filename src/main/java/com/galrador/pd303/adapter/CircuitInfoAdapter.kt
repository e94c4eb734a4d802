/*
 * Renders circuit cards in six layouts, chosen by each ToggleListCircuitMultiBean's itemType: list
 * (0, 5), grid (1, 3) and long grid (2, 4), where the second number of each pair is the monitor
 * variant. For every family, convert runs the same steps. It shows power and warning only while
 * the device is online, writes the name and circuit numbers, and sums the power of up to two
 * phases. It then picks the unit text, icon, background and unit color. Monitor variants differ
 * only in their layout and in drawing with the corner-20 background shapes.
 */
package com.galrador.pd303.adapter

import android.view.View

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.common.utils.ViewUtil
import com.galrador.pd303.bean.CircuitInfo
import com.galrador.pd303.bean.ToggleListCircuitMultiBean
import com.galrador.pd303.util.DisplayFormat
import com.galrador.pd303.view.TextColorHelper
import com.galrador.smartpanalmoudle.R

class CircuitInfoAdapter(data: MutableList<ToggleListCircuitMultiBean>) :
    BaseMultiItemQuickAdapter<ToggleListCircuitMultiBean, BaseViewHolder>(data) {

    /**
     * These six numbers are the only item types convert handles, and each one maps to exactly one
     * layout.
     */
    init {
        addItemType(
            0,
            R.layout.device_adapter_circuit_list
        )
        addItemType(
            5,
            R.layout.device_adapter_circuit_list_monitor
        )
        addItemType(
            1,
            R.layout.device_adapter_circuit_grid
        )
        addItemType(
            2,
            R.layout.device_adapter_circuit_grid_long
        )

        addItemType(
            3,
            R.layout.device_adapter_circuit_grid_monitor
        )
        addItemType(
            4,
            R.layout.device_adapter_circuit_grid_long_monitor
        )
    }

    override fun convert(holder: BaseViewHolder, item: ToggleListCircuitMultiBean) {
        val itemType = item.itemType
        // A type outside 0 to 5 matches no branch, so the holder keeps whatever a previous bind
        // left in it.
        when (itemType) {
            // grid layouts
            1, 3 -> {
                // The power text is hidden whenever the circuit is switched off or the device is
                // offline; its text is still written below.
                ViewUtil.setVisible(
                    item.circuit.circuitOpen && item.onLine,
                    holder.getView<View>(R.id.tvPower)
                )
                // The warning icon appears only for a circuit in error while the device is online,
                // so an offline device never shows warnings.
                ViewUtil.setVisible(
                    item.circuit.inError && item.onLine,
                    holder.getView<View>(R.id.ivWarn)
                )
                holder.setText(R.id.tvCircuitName, item.circuit.name)
                holder.setText(
                    R.id.tvCircuit1,
                    "" + item.circuit.circuitId
                )
                // Only phaseArray[1] is added to the circuit's own power, and entries past index 1
                // are ignored. For example, 1200 and 800 give 2000, which feeds both the number
                // and its unit. Entries must be CircuitInfo or the cast throws.
                var circuitPower = item.circuit.circuitPower
                if (item.circuit.phaseArray.size > 1) {
                    circuitPower += (item.circuit.phaseArray[1] as CircuitInfo).circuitPower
                }
                holder.setText(
                    R.id.tvPower,
                    DisplayFormat.formatPower(circuitPower, false)
                )
                // There are three cases: online and open shows the unit matching the summed power,
                // online but switched off shows the off string, and offline shows the offline unit
                // whatever the switch state.
                holder.setText(

                    R.id.tvUint,
                    if (item.onLine) if (item.circuit.circuitOpen) DisplayFormat.formatPowerUnit(
                        circuitPower
                    ) else context.getString(R.string.switch_circuits_off) else DisplayFormat.offlineUnit()
                )
                holder.setImageResource(
                    R.id.ivCircuitIcon,
                    DisplayFormat.circuitIcon(context, item.circuit)
                )
                // An open circuit on an offline device always gets the 1d1d1f corner-12 shape.
                // Open and online gets the 3d3d42 corner-20 shape for type 3 and the 2c2c2e
                // corner-12 shape otherwise. A closed circuit gets a stroke shape, corner 20 for
                // type 3 and corner 12 otherwise, whether online or not.
                holder.setBackgroundResource(
                    R.id.clCircuitItem,
                    if (item.circuit.circuitOpen) {
                        if (!item.onLine) (
                                R.drawable.shape_bg_1d1d1f_corner_12
                                ) else if (item.itemType == 3) (
                                R.drawable.shape_bg_3d3d42_corner_20
                                ) else (
                                R.drawable.shape_bg_2c2c2e_corner_12
                                )
                    } else {
                        if (item.itemType == 3) (
                                R.drawable.shape_bg_stroke_fff20_corner_20
                                ) else (
                                R.drawable.shape_bg_stroke_fff30_corner_12
                                )
                    }
                )

                // Uses color_FFFFFF_92 when the circuit is open and color_FFFFFF_45 when it is
                // off, whether or not the device is online.
                TextColorHelper.setColorRes(
                    holder.getView(R.id.tvUint),
                    if (item.circuit.circuitOpen) R.color.color_FFFFFF_92 else R.color.color_FFFFFF_45
                )
            }

            // long grid layouts, showing the second split-phase circuit
            2, 4 -> {

                ViewUtil.setVisible(
                    item.circuit.circuitOpen && item.onLine,
                    holder.getView<View>(R.id.tvPower)
                )
                ViewUtil.setVisible(
                    item.circuit.inError && item.onLine,
                    holder.getView<View>(R.id.ivWarn)
                )
                holder.setText(R.id.tvCircuitName, item.circuit.name)
                holder.setText(
                    R.id.tvCircuit1,
                    "" + item.circuit.circuitId
                )
                // Long grid items must carry at least two circuitSplitPhase entries, because index
                // 1 is read without a size check and a shorter list throws
                // IndexOutOfBoundsException.
                holder.setText(
                    R.id.tvGridLongCircuit2,
                    "" + item.circuit.circuitSplitPhase[1].circuitId
                )
                var circuitPower = item.circuit.circuitPower
                if (item.circuit.phaseArray.size > 1) {
                    circuitPower += (item.circuit.phaseArray[1] as CircuitInfo).circuitPower
                }
                holder.setText(
                    R.id.tvPower,
                    DisplayFormat.formatPower(circuitPower, false)
                )
                holder.setText(
                    R.id.tvUint,
                    if (item.onLine) if (item.circuit.circuitOpen) DisplayFormat.formatPowerUnit(
                        circuitPower
                    ) else context.getString(R.string.switch_circuits_off) else DisplayFormat.offlineUnit()
                )
                holder.setImageResource(
                    R.id.ivCircuitIcon,
                    DisplayFormat.circuitIcon(context, item.circuit)
                )

                // Follows the same background rules as the grid branch, with type 4 as the monitor
                // variant.
                holder.setBackgroundResource(
                    R.id.clCircuitItem,
                    if (item.circuit.circuitOpen) {

                        if (!item.onLine) (
                                R.drawable.shape_bg_1d1d1f_corner_12
                                ) else if (item.itemType == 4) (
                                R.drawable.shape_bg_3d3d42_corner_20
                                ) else (
                                R.drawable.shape_bg_2c2c2e_corner_12
                                )
                    } else {
                        if (item.itemType == 4) (
                                R.drawable.shape_bg_stroke_fff20_corner_20
                                ) else (
                                R.drawable.shape_bg_stroke_fff30_corner_12
                                )
                    }
                )

                TextColorHelper.setColorRes(
                    holder.getView(R.id.tvUint),
                    if (item.circuit.circuitOpen) R.color.color_FFFFFF_92 else R.color.color_FFFFFF_45
                )
            }

            // list layouts
            0, 5 -> {
                ViewUtil.setVisible(
                    item.circuit.circuitOpen && item.onLine,
                    holder.getView<View>(R.id.tvPower)
                )
                ViewUtil.setVisible(
                    item.circuit.inError && item.onLine,
                    holder.getView<View>(R.id.ivWarn)
                )
                holder.setText(R.id.tvCircuitName, item.circuit.name)
                holder.setText(R.id.tvCircuit1, "" + item.circuit.circuitId)
                // The connector icon and the second circuit number show only for circuits with
                // more than one circuitSplitPhase entry.
                holder.setVisible(R.id.ivConnect, item.circuit.circuitSplitPhase.size > 1)
                holder.setVisible(R.id.tvCircuit2, item.circuit.circuitSplitPhase.size > 1)
                var circuitPower = item.circuit.circuitPower
                if (item.circuit.phaseArray.size > 1) {
                    circuitPower += (item.circuit.phaseArray[1] as CircuitInfo).circuitPower
                }
                holder.setText(
                    R.id.tvPower,
                    DisplayFormat.formatPower(circuitPower, false)
                )
                holder.setText(
                    R.id.tvUint,
                    if (item.onLine) if (item.circuit.circuitOpen) DisplayFormat.formatPowerUnit(
                        circuitPower
                    ) else context.getString(R.string.switch_circuits_off) else DisplayFormat.offlineUnit()
                )
                // The list layouts hold the icon in ivCircuit, where the grid layouts use
                // ivCircuitIcon.
                holder.setImageResource(
                    R.id.ivCircuit,
                    DisplayFormat.circuitIcon(context, item.circuit)
                )

                // Uses the same size test as the visibility above, so single-phase rows never
                // index past the list; their hidden tvCircuit2 keeps its old text.
                if (item.circuit.circuitSplitPhase.size > 1) {
                    holder.setText(
                        R.id.tvCircuit2,
                        "" + item.circuit.circuitSplitPhase[1].circuitId
                    )
                }
                holder.setBackgroundResource(
                    R.id.clCircuitItem,
                    if (item.circuit.circuitOpen) {

                        // Type 5 is the list monitor variant and gets the corner-20 shapes.
                        if (!item.onLine) (
                                R.drawable.shape_bg_1d1d1f_corner_12
                                ) else if (item.itemType == 5) (
                                R.drawable.shape_bg_3d3d42_corner_20
                                ) else (
                                R.drawable.shape_bg_2c2c2e_corner_12
                                )
                    } else {
                        if (item.itemType == 5) (
                                R.drawable.shape_bg_stroke_fff20_corner_20
                                ) else (
                                R.drawable.shape_bg_stroke_fff30_corner_12
                                )
                    }
                )

                TextColorHelper.setColorRes(
                    holder.getView(R.id.tvUint),
                    if (item.circuit.circuitOpen) R.color.color_FFFFFF_92 else R.color.color_FFFFFF_45
                )
            }
        }
    }

    // A change payload from the diff rebinds the whole card.
    override fun convert(holder: BaseViewHolder, item: ToggleListCircuitMultiBean, payloads: List<Any>) {
        convert(holder, item)
    }

    /**
     * Switches every given view between VISIBLE and INVISIBLE. INVISIBLE keeps the space each view
     * takes, so the row layout does not shift.
     */
    fun setViewsVisible(isVisible: Boolean, vararg views: View?) {
        if (isVisible) {
            ViewUtil.setVisibility(View.VISIBLE, *views)
        } else {
            ViewUtil.setVisibility(View.INVISIBLE, *views)
        }
    }

}
