/*
 * Binds each Bk622PortBean into a phase row showing its vol and amp values, its power, and today's
 * energy, formatted through FormatUtils and PowerFormatUtils. Two adapter-wide flags, showDetail
 * and leftAligned, shape every row, and each setter redraws the whole list only when the value
 * really changes. When leftAligned is false, the two value/unit/description groups trade places,
 * so one layout can show power on either side. Rows without detail, or for a port that is not
 * connected, show dashes in a dimmed colour instead of numbers.
 */
package com.galrador.bkseriesmodule.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.galrador.base.utils.FormatUtils
import com.galrador.bkseriesmodule.R
import com.galrador.bkseriesmodule.bean.Bk622PortBean
import com.galrador.bkseriesmodule.databinding.BkItemBk622PhaseBinding
import com.galrador.common.utils.PowerFormatUtils
import com.galrador.common.utils.TextViewUtil

class Bk622PortAdapter :
    BaseQuickAdapter<Bk622PortBean, BaseDataBindingHolder<BkItemBk622PhaseBinding>>(R.layout.bk_item_bk622_phase) {

    var showDetail: Boolean = false
        set(value) {
            // The equality check skips a full-list rebind when a caller assigns the value it
            // already holds.
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    var leftAligned: Boolean = true
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    init {
        // Registers PortDiffCallback so a replaced list can be diffed row by row instead of
        // rebinding every row.
        setDiffCallback(PortDiffCallback)
    }

    override fun convert(
        holder: BaseDataBindingHolder<BkItemBk622PhaseBinding>,
        item: Bk622PortBean
    ) {
        // If the holder has no data binding, the row is left as it is.
        val binding = holder.dataBinding ?: return
        binding.tvName.text = item.name

        val leftPower: TextView
        val leftUnit: TextView
        val leftDesc: TextView
        val rightPower: TextView
        val rightUnit: TextView
        val rightDesc: TextView
        //leftAligned为false时左右两侧的视图互换
        if (leftAligned) {
            leftPower = binding.tvLeftPower
            leftUnit = binding.tvLeftUnit
            leftDesc = binding.tvLeftDesc
            rightPower = binding.tvRightPower
            rightUnit = binding.tvRightUnit
            rightDesc = binding.tvRightDesc
        } else {
            leftPower = binding.tvRightPower
            leftUnit = binding.tvRightUnit
            leftDesc = binding.tvRightDesc
            rightPower = binding.tvLeftPower
            rightUnit = binding.tvLeftUnit
            rightDesc = binding.tvLeftDesc
        }
        if (showDetail) {
            // A connected port takes both the value and the unit from the same item.power or
            // item.todayEnergy, so a number and its unit always come from one reading.
            if (item.isConnect) {
                binding.tvVoltage.text = FormatUtils.formatValue(item.vol)
                binding.tvCurrent.text = FormatUtils.formatValue(item.amp)
                leftPower.text = PowerFormatUtils.getPowerValue(item.power)
                TextViewUtil.setTextColorRes(leftPower, R.color.color_ffffff)
                leftUnit.text = PowerFormatUtils.getPowerUnit(item.power)
                rightPower.text = PowerFormatUtils.formatEnergyValue(item.todayEnergy)
                rightUnit.text = PowerFormatUtils.formatEnergyUnit(item.todayEnergy)
            } else {
                binding.tvVoltage.text = "-"
                binding.tvCurrent.text = "-"
                leftPower.text = "-"
                TextViewUtil.setTextColorRes(leftPower, R.color.color_ffffff_92)
                // With no reading, the power unit still comes from formatPowerUnit(0), while the
                // energy unit falls back to the fixed Wh string resource.
                leftUnit.text = PowerFormatUtils.getPowerUnit(0)
                rightPower.text = "-"
                TextViewUtil.setTextRes(rightUnit, R.string.unit_wh)
            }
            // These descriptions and the right-hand colour are set for connected and disconnected
            // ports alike, so they sit outside the inner branch.
            TextViewUtil.setTextRes(leftDesc, R.string.powerfox_current_power)
            TextViewUtil.setTextColorRes(rightPower, R.color.color_ffffff)
            TextViewUtil.setTextRes(
                rightDesc,
                R.string.bk622_function_page_net_electricity_consumption_total
            )
        } else {
            // Without detail, every reading becomes a dash and both power texts take the dimmed
            // colour, whatever isConnect holds.
            binding.tvVoltage.text = "-"
            binding.tvCurrent.text = "-"
            leftPower.text = "-"
            rightPower.text = "-"
            rightPower.text = "-"
            TextViewUtil.setTextColorRes(leftPower, R.color.color_ffffff_92)
            leftUnit.text = PowerFormatUtils.getPowerUnit(0)
            TextViewUtil.setTextColorRes(rightPower, R.color.color_ffffff_92)
            TextViewUtil.setTextRes(rightUnit, R.string.unit_wh)
        }
    }
}
