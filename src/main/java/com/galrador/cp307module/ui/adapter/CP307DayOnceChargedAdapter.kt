/*
 * Binds one charging session per row: the mode icon, energy, power curve and a bar of grid, solar
 * and battery shares. Each share becomes the layout weight of a 4 dp tall view, so the three views
 * split the row width in proportion to their values. The labels show the same values truncated to
 * whole percents. When all three shares are zero, the labels are forced to 0% and a no-data view
 * is shown.
 */
package com.galrador.cp307module.ui.adapter

import android.view.View
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.cp307module.R
import com.galrador.cp307module.bean.DayOnceChargedItemBean
import com.galrador.dashboard.SecondPowerLineView
import density.DensityUtils

/**
 * The adapter starts with no data; rows come from whatever list is set on it later.
 */
class CP307DayOnceChargedAdapter: BaseQuickAdapter<DayOnceChargedItemBean, BaseViewHolder>(R.layout.cp307_once_charged_layout, null) {
    override fun convert(holder: BaseViewHolder, item: DayOnceChargedItemBean) {
        // 充电方式
        when (item.onceChargedMode) {
            // Modes 1 to 5 each have their own icon; any other value, including 0 or a negative
            // number, falls back to the no-data icon.
            1 -> holder.setImageResource(R.id.ivOnceChargedMode, R.drawable.cp_icon_fast_charge_enable_32)
            2 -> holder.setImageResource(R.id.ivOnceChargedMode, R.drawable.cp_icon_manual_enable_32)
            3 -> holder.setImageResource(R.id.ivOnceChargedMode, R.drawable.cp_icon_solar_enable_32)
            4 -> holder.setImageResource(R.id.ivOnceChargedMode, R.drawable.cp_icon_jt_solar_enable_30)
            5 -> holder.setImageResource(R.id.ivOnceChargedMode, R.drawable.cp_icon_auto_charge_enable_30)
            else -> holder.setImageResource(R.id.ivOnceChargedMode, R.drawable.cp307_ic_no_data_model)
        }

        // 充电时间
        val beginTime = item.onceChargedStartTime
        val endTime = item.onceChargedEndTime
        holder.setText(R.id.tvOnceChargedTime, item.chargeCarName)
        // 充电电量
        holder.setText(R.id.tvOnceChargedElectricity, item.onceChargedElectricity)
        holder.setText(R.id.tvOnceChargedElectricityUnit, item.onceChargedElectricityUnit)
        // 充电曲线
        val splvOnceCharged = holder.getView<SecondPowerLineView>(R.id.splvOnceCharged)
        splvOnceCharged.setConvertItem(true)
        // A session whose start and end both read "00:00" gets blank axis labels on the curve
        // instead of those times.
        if (beginTime == "00:00" && endTime == "00:00") {
            splvOnceCharged.setXLeftString("")
            splvOnceCharged.setXRightString("")
        } else {
            splvOnceCharged.setXLeftString(beginTime)
            splvOnceCharged.setXRightString(endTime)
        }
        // The curve's max size is set to the number of power samples before the samples themselves
        // are passed in.
        splvOnceCharged.setMaxSize(item.onceChargedPowerList.size)
        splvOnceCharged.setListData(item.onceChargedPowerList)
        // 充电占比 电网
        val onceGridChargedProportion = item.onceGridChargedProportion
        // The share becomes the weight, with a width of 0. For example, grid 60, solar 30 and
        // battery 10 give the three views 60%, 30% and 10% of the width left after the 2 dp
        // margins.
        var gridViewLp = LinearLayout.LayoutParams(
            0,
            DensityUtils.dip2px(context, 4f),
            onceGridChargedProportion
        )
        holder.getView<View>(R.id.viewGridProportion).layoutParams = gridViewLp
        holder.setText(R.id.tvGridProportionValue, context.resources.getString(R.string.device_ac305_dashboard_grid) + " (" + onceGridChargedProportion.toInt() + "%" + ")")
        // 太阳能
        val onceSolarChargedProportion = item.onceSolarChargedProportion
        var solarViewLp = LinearLayout.LayoutParams(
            0,
            DensityUtils.dip2px(context, 4f),
            onceSolarChargedProportion
        )
        holder.getView<View>(R.id.viewSolarProportion).layoutParams = solarViewLp
        // layoutParams returns the object just assigned, so setting the margin on it gives the
        // solar segment a 2 dp left margin.
        val solarViewLpParams = holder.getView<View>(R.id.viewSolarProportion).layoutParams as LinearLayout.LayoutParams
        solarViewLpParams.setMargins(DensityUtils.dip2px(context, 2f), 0, 0, 0)
        holder.setText(R.id.tvSolarProportionValue, context.resources.getString(R.string.device_ac305_dashboard_solar) + " (" + onceSolarChargedProportion.toInt() + "%" + ")")
        // 电池
        val onceBatteryChargedProportion = item.onceBatteryChargedProportion
        // Only the battery share is nullable; null counts as weight 0 and is labelled 0%.
        val batteryViewLp = LinearLayout.LayoutParams(
            0,
            DensityUtils.dip2px(context, 4f),
            onceBatteryChargedProportion ?: 0f
        )
        holder.getView<View>(R.id.viewBatteryProportion).layoutParams = batteryViewLp
        val batteryViewLpParams = holder.getView<View>(R.id.viewBatteryProportion).layoutParams as LinearLayout.LayoutParams
        batteryViewLpParams.setMargins(DensityUtils.dip2px(context, 2f), 0, 0, 0)
        holder.setText(R.id.tvBatteryProportionValue, context.resources.getString(R.string.device_dc_dashboard_battery) + " (" + (onceBatteryChargedProportion?.toInt() ?: 0).toString() + "%" + ")")
        // 最高功率
        holder.setText(R.id.tvChargedMaxPowerValue, item.onceChargedMaxPower)
        // 充电时间
        holder.setText(R.id.tvChargedTimeValue, item.onceChargedTimeSpent)
        // 账单
        holder.setText(R.id.tvThisBillValue, item.onceChargedTotalBill)

        // Each share is compared exactly with 0f, so any small positive share, for example 0.4,
        // still counts as data even though toInt truncates its label to 0%.
        if (onceGridChargedProportion.compareTo(0f) == 0 && onceSolarChargedProportion.compareTo(0f) == 0 && (onceBatteryChargedProportion ?: 0f).compareTo(0f) == 0) {
            // The labels were already built above; they are rewritten here with a literal 0%
            // before viewNoData is made visible. Any non-zero share hides that view again when a
            // row is reused.
            holder.setText(R.id.tvGridProportionValue, context.resources.getString(R.string.device_ac305_dashboard_grid) + " (0%)")
            holder.setText(R.id.tvSolarProportionValue, context.resources.getString(R.string.device_ac305_dashboard_solar) + " (0%)")
            holder.setText(R.id.tvBatteryProportionValue, context.resources.getString(R.string.device_dc_dashboard_battery) + " (0%)")
            holder.getView<View>(R.id.viewNoData).visibility = View.VISIBLE
        } else {
            holder.getView<View>(R.id.viewNoData).visibility = View.GONE
        }


    }
}
