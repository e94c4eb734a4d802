/*
 * Fills one battery card per WnBatItemBean with its serial, state of charge (as text and on
 * ExtraBatteryView), a remaining-time readout and the temperature in the user's unit. Missing data
 * fields fall back to zero, so a bean with null data shows 0 charge and 00:00.
 */
package com.galrador.wn100module.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.base.utils.FormatUtils
import com.galrador.battery.ExtraBatteryView
import com.galrador.common.utils.TempCommonUtils
import com.galrador.wn100module.R
import com.galrador.wn100module.bean.WnBatItemBean

/**
 * The only layout registered is for item type 1, so every bean is expected to report itemType 1.
 */
class WnBatItemAdapter : BaseMultiItemQuickAdapter<WnBatItemBean, BaseViewHolder>(null) {
    init {
        addItemType(1, R.layout.wn_common_bat)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: WnBatItemBean) {
        holder.setText(R.id.wnName, item.sn)

        val soc = (item.data?.batSoc?.toLong() ?: 0L)
        holder.setText(R.id.tvBatterySoc, soc.toString())
        val ebvBattery = holder.getView<ExtraBatteryView>(R.id.ebvBattery)
        ebvBattery.setLevel(soc)
        ebvBattery.setLowLevel(10.0f)
        val hours: Int
        val minutes: Int
        // A negative batInputWatts selects the charging view, which shows the remain-time icon and
        // uses chgRemainTime. Zero or positive hides the icon and uses dsgRemainTime.
        if ((item.data?.batInputWatts ?: 0) < 0) {
            holder.setVisible(R.id.ivBatteryRemainTime, true)
            holder.setImageResource(R.id.ivBatteryRemainTime, R.drawable.wn_charge_remain_time)
            hours = (item.data?.chgRemainTime ?: 0) / 60
            minutes = (item.data?.chgRemainTime ?: 0) % 60
            ebvBattery.setCharging(true)
        } else {
            holder.setGone(R.id.ivBatteryRemainTime, true)
            hours = (item.data?.dsgRemainTime ?: 0) / 60
            minutes = (item.data?.dsgRemainTime ?: 0) % 60
            ebvBattery.setCharging(false)
        }

        // Minutes are split so that 125 becomes 2 h 5 min, and each part is zero-padded to "02"
        // and "05". Hours of 100 or more print in full.
        val batteryHour = if (hours < 10) "0$hours" else "$hours"
        holder.setText(R.id.tvBatteryHour, batteryHour)

        val batteryMin = if (minutes < 10) "0$minutes" else "$minutes"
        holder.setText(R.id.tvBatteryMinute, batteryMin)
        val tempUnit = TempCommonUtils.getTempUnit()
        // Raw temperature is in tenths of a degree; integer division drops the fraction
        val temp = ((item.data?.batTemp ?: 0) / 10).toDouble()

        // With tempUnit "1" the value is reformatted with no decimals; otherwise formatTemp's text
        // is used. The unit suffix always comes from formatTemp. For example, batTemp 253 gives
        // 25.0.
        val pair = TempCommonUtils.formatTemp(temp)
        val (tempText, unit) = pair.first to pair.second
        holder.setText(
            R.id.tvBatteryTemp,
            "${if (tempUnit == "1") FormatUtils.formatDecimal(0, temp) else tempText}${unit}"
        )

    }
}
