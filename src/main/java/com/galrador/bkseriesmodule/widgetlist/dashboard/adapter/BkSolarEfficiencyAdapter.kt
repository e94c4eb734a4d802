/*
 * Binds solar-efficiency rows into a list: a name, a percentage, a change indicator, and up to
 * four PV power slots. Each slot is shown only for the device models that support it. A row's
 * expanded state is stored per adapter position in expandedStates. It defaults to whether
 * DeviceModelChecker supports the model. The fold arrow, whose clicks are reported with the PV
 * slots', is hidden for supported models, so their rows stay expanded unless setExpanded stores
 * otherwise.
 */
package com.galrador.bkseriesmodule.widgetlist.dashboard.adapter

import android.util.SparseBooleanArray

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.base.utils.FormatUtils
import com.galrador.bkseriesmodule.R
import com.galrador.bkseriesmodule.bean.PvEfficiencyItem
import com.galrador.bkseriesmodule.view.PvPowerSettingView
import com.galrador.common.utils.ViewUtil
import device.DeviceModelChecker
import kotlin.math.abs
import pv.PvVisibilityHelper

class BkSolarEfficiencyAdapter :
    BaseQuickAdapter<PvEfficiencyItem, BaseViewHolder>(R.layout.bk_item_pv_efficiency_details) {

    /**
     * Keyed by adapter position, not item, so stored states stay with positions if the list
     * changes.
     */
    val expandedStates = SparseBooleanArray()

    init {
        addChildClickViewIds(R.id.ivFold)
        addChildClickViewIds(R.id.pv1)
        addChildClickViewIds(R.id.pv2)
        addChildClickViewIds(R.id.pv3)
        addChildClickViewIds(R.id.pv4)
    }

    override fun convert(holder: BaseViewHolder, item: PvEfficiencyItem) {
        holder.setText(R.id.tvName, item.name)
        // A missing percentage shows "-" with the unit hidden.
        if (item.pvPercent != null) {
            holder.setText(R.id.tvPvPercent, FormatUtils.format(item.pvPercent!!.toFloat()))
            holder.setGone(R.id.tvUnit, false)
        } else {
            holder.setText(R.id.tvPvPercent, "-")
            holder.setGone(R.id.tvUnit, true)
        }
        // The text shows only the magnitude, and the sign picks the icon. For example, -3 shows as
        // 3% with the down icon.
        if (item.chainComparison != null) {
            holder.setText(
                R.id.tvChainComparison,
                FormatUtils.format(abs(item.chainComparison!!.toFloat())) + "%"
            )
            val resId: Int
            if (item.chainComparison!! < 0) {
                resId = R.drawable.bk_icon_solar_efficiency_down
            } else {
                resId = R.drawable.bk_icon_solar_efficiency_up
            }
            holder.setImageResource(R.id.ivArror, resId)
        }
        // Null and exactly 0.0 both hide the whole comparison block, so no change shows nothing.
        holder.setGone(
            R.id.llChainComparison,
            item.chainComparison == null || item.chainComparison == 0.0
        )

        // Rows that have no stored state fall back to the model check, so supported models start
        // expanded.
        val isShowPvPower = isExpanded(holder.absoluteAdapterPosition, DeviceModelChecker.isSupported(item.deviceModel))
        holder.setImageResource(
            R.id.ivFold,
            if (isShowPvPower) R.drawable.bk_ic_pv_efficiency_detail_arrow_up else R.drawable.bk_ic_pv_efficiency_detail_arrow_down
        )
        holder.setGone(R.id.flow, !isShowPvPower)
        holder.setGone(R.id.ivFold, DeviceModelChecker.isSupported(item.deviceModel))
        val pv1 = holder.getView<PvPowerSettingView>(R.id.pv1)
        // Fields are display-only here. The same bind-and-visibility sequence repeats for each of
        // the four slots.
        pv1.setEtPowerEnabled(false);
        bindPvPower(pv1, item.pv1Power, item.pv1Setting)
        ViewUtil.setVisible(pv1, PvVisibilityHelper.pv1Visible(item.deviceModel))
        val pv2 = holder.getView<PvPowerSettingView>(R.id.pv2)
        pv2.setEtPowerEnabled(false);
        bindPvPower(pv2, item.pv2Power, item.pv2Setting)
        ViewUtil.setVisible(pv2, PvVisibilityHelper.pv2Visible(item.deviceModel))
        val pv3 = holder.getView<PvPowerSettingView>(R.id.pv3)
        pv3.setEtPowerEnabled(false);
        bindPvPower(pv3, item.pv3Power, item.pv3Setting)
        ViewUtil.setVisible(pv3, PvVisibilityHelper.pv3Visible(item.deviceModel))
        val pv4 = holder.getView<PvPowerSettingView>(R.id.pv4)
        pv4.setEtPowerEnabled(false);
        bindPvPower(pv4, item.pv4Power, item.pv4Setting)
        ViewUtil.setVisible(pv4, PvVisibilityHelper.pv4Visible(item.deviceModel))
    }

    /**
     * Returns defValue when the position has never been stored.
     */
    fun isExpanded(index: Int, defValue: Boolean = false): Boolean = expandedStates.get(index, defValue)

    fun setExpanded(index: Int, isShowPvPower: Boolean) {
        expandedStates.put(index, isShowPvPower)
    }

    // Empty power shows ">", "-" shows no unit, any other value shows "%"
    fun bindPvPower(pvPowerSettingView: PvPowerSettingView, pvPower: String?, isPvSetting: Boolean) {
        // A null power becomes "-" when the slot's setting flag is true, giving no unit. Otherwise
        // it becomes empty, which shows ">".
        val _pvPower = pvPower ?: (if (isPvSetting) "-" else "")
        if (_pvPower.isEmpty()) pvPowerSettingView.setUnitText(">")
        else if (_pvPower == "-") pvPowerSettingView.setUnitText("")
        else pvPowerSettingView.setUnitText("%")
        pvPowerSettingView.setPower(_pvPower)
        // The maximum is lifted to Int.MAX_VALUE so no stored power is capped.
        pvPowerSettingView.setMaxValue(Int.MAX_VALUE)
    }
}
