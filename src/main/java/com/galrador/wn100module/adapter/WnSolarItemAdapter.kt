/*
 * Binds one row per inverter on a solar screen, showing power, voltage and current for the two PV
 * inputs, keyed by the item's serial number. Data comes from AutomationStore: a no-data flag for
 * the serial shows dash placeholders and stops, otherwise the stored heartbeat is rendered. The
 * store's mode flag picks bindPvDirect, which shows each input's own readings, or bindPvSplit,
 * which derives a total from inverter output and battery power and divides it between the inputs
 * by their reported share. All raw heartbeat fields are in tenths and are divided by 10 before
 * use.
 */
package com.galrador.wn100module.adapter

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.base.utils.LogUtils
import com.galrador.common.proto.Wn511Sys
import com.galrador.wn100module.R
import com.galrador.wn100module.bean.WnSolarItemBean
import com.galrador.wn100module.utils.AutomationStore
import com.galrador.wn100module.utils.PowerFormatter

import kotlin.math.absoluteValue

class WnSolarItemAdapter : BaseMultiItemQuickAdapter<WnSolarItemBean, BaseViewHolder>() {
    init {
        // Only type 1 exists; items of any other type bind nothing.
        addItemType(1, R.layout.wn_solar_solar)
    }

    /**
     * The no-data check runs before the heartbeat lookup, so a flagged serial shows dashes even if
     * a heartbeat is stored; with neither entry the row keeps whatever its views already hold.
     */
    override fun convert(holder: BaseViewHolder, item: WnSolarItemBean) {
        when (item.itemType) {
            1 -> {
                val sn = item.sn
                holder.setText(R.id.wnName, sn)

                // 无数据时显示占位符
                if (AutomationStore.noDataMap()[sn] == true) {
                    // Values read "--" with the watt unit, and the detail line reads "--V  --A"
                    // using the unit strings.
                    val dash = "--"
                    holder.setText(R.id.wnPv1Value, dash)
                    holder.setText(R.id.wnPv1Unit, R.string.unit_watt)
                    holder.setText(R.id.wnPv2Value, dash)
                    holder.setText(R.id.wnPv2Unit, R.string.unit_watt)
                    val unv =
                        dash + StringUtils.getString(R.string.unit_volt) + "  " + dash + StringUtils.getString(R.string.unit_amp)
                    holder.setText(R.id.wnPv1Data, unv)
                    holder.setText(R.id.wnPv2Data, unv)
                    return
                }

                // 有心跳数据时刷新
                (AutomationStore.heartbeatMap()[sn])?.let { heart ->
                    if (AutomationStore.isDirectPvMode()) {
                        bindPvDirect(heart, holder)
                    } else {
                        bindPvSplit(heart, holder)
                    }

                }
            }
        }
    }

    /**
     * Each input is shown from its own fields; for example pv1InputWatts 2505 becomes 250.5 before
     * formatting, and volts and current are scaled the same way. Returns the same holder it was
     * given.
     */
    fun bindPvDirect(
        data: Wn511Sys.inverter_heartbeat,
        holder: BaseViewHolder
    ): BaseViewHolder {
        val pv1Watter = PowerFormatter.formatWattsDouble(data.pv1InputWatts / 10.0)
        holder.setText(R.id.wnPv1Value, pv1Watter.valueText())
        holder.setText(R.id.wnPv1Unit, pv1Watter.unitText())
        val pv1Volte = PowerFormatter.roundValue(data.pv1InputVolt / 10.0)
        val pv1Amperage = PowerFormatter.roundValue(data.pv1InputCur / 10.0)
        holder.setText(
            R.id.wnPv1Data,
            pv1Volte.toString() + StringUtils.getString(R.string.unit_volt) + "  " + pv1Amperage.toString() + StringUtils.getString(R.string.unit_amp)
        )


        val pv2Watter = PowerFormatter.formatWattsDouble(data.pv2InputWatts / 10.0)
        holder.setText(R.id.wnPv2Value, pv2Watter.valueText())
        holder.setText(R.id.wnPv2Unit, pv2Watter.unitText())
        val pv2Volte = PowerFormatter.roundValue(data.pv2InputVolt / 10.0)
        val pv2Amperage = PowerFormatter.roundValue(data.pv2InputCur / 10.0)
        holder.setText(
            R.id.wnPv2Data,
            pv2Volte.toString() + StringUtils.getString(R.string.unit_volt) + "  " + pv2Amperage.toString() + StringUtils.getString(
                R.string.unit_amp
            )
        )

        return holder
    }

    /**
     * PV watt fields are used only for the split ratio, and current is computed from the split
     * watts divided by the reported voltage rather than read from the heartbeat.
     */
    fun bindPvSplit(
        data: Wn511Sys.inverter_heartbeat,
        holder: BaseViewHolder
    ): BaseViewHolder {


        val invW = data.invOutputWatts
        val batW = data.batInputWatts


// 总功率（W）：电池功率为正 → invW - |batW|；否则 → invW + |batW|，小于 0 时取 0
        val invOutputWatts = PowerFormatter.formatWattsDouble(invW / 10.0)
        val batInputWatts = PowerFormatter.formatWattsDouble((batW / 10.0).absoluteValue)
        // Example: invW 3000 and batW 1000 give 300 W and 100 W, so the total is 200 W; with batW
        // -1000 it is 400 W.
        var totalWatts = if (batW > 0) invOutputWatts.longValue().minus(batInputWatts.longValue()) else invOutputWatts.longValue().plus(batInputWatts.longValue())
        // A negative total is clamped to 0 and passed back through formatWatts before its long
        // value is used.
        totalWatts = PowerFormatter.formatWatts((if(totalWatts<0) 0L else totalWatts).toLong()).longValue()
        val pv2v = data.pv2InputWatts / 10.0
        val pv1v = data.pv1InputWatts / 10.0
// 拆分权重（只按光伏原始占比，不影响总和）
        val costRaw = (pv1v.toFloat() + pv2v.toFloat())
        // Example: PV1 150 W and PV2 50 W give r = 0.75, so a 200 W total shows PV1 150 W; when
        // both inputs report 0 or less, r is 0 and the whole total goes to PV2.
        val r = if (costRaw > 0) pv1v.toFloat() / costRaw else 0f
// PV1 总
        val pv1Watts = totalWatts.toDouble() * r
        val pv1TotalWatts = PowerFormatter.formatWattsDouble(pv1Watts)
        holder.setText(R.id.wnPv1Value, pv1TotalWatts.valueText())
        holder.setText(R.id.wnPv1Unit, pv1TotalWatts.unitText())

// PV2 总 = totalWatts - PV1，保证 PV1+PV2 == totalWatts（取整带来的舍入会补到 PV2）
        val pv2TotalWatts = (totalWatts - pv1TotalWatts.longValue())
        holder.setText(R.id.wnPv2Value, PowerFormatter.formatWatts(pv2TotalWatts).valueText())
        holder.setText(R.id.wnPv2Unit, PowerFormatter.formatWatts(pv2TotalWatts).unitText())

// 电压（V） 电流（A）
        val pv1Volte = if (data.pv1InputVolt / 10.0 < 0) 0.0 else data.pv1InputVolt / 10.0
        var volt = PowerFormatter.roundValue(pv1Volte)
        // Replacing a zero voltage with 0.01 keeps the current division defined.
        if (volt == 0.0) volt = 0.01
        LogUtils.debug("pv1InputVolt value:$pv1Volte pv1Volt:${PowerFormatter.roundValue(pv1Volte)}")
        val pv1Amperage = PowerFormatter.roundValue(pv1Watts / volt)
        holder.setText(
            R.id.wnPv1Data,
            PowerFormatter.roundValue(pv1Volte).toString() + StringUtils.getString(R.string.unit_volt) + "  " + pv1Amperage.toString() + StringUtils.getString(
                R.string.unit_amp
            )
        )


        // PV2 current uses the whole-watt PV2 share from above, divided by the PV2 voltage.
        var pv2Volte = data.pv2InputVolt / 10.0
        if (pv2Volte > 0) {
            var volt2 = PowerFormatter.roundValue(pv2Volte)
            if (volt2 == 0.0) volt2 = 0.01
            LogUtils.debug("pv2InputVolt value:$pv2Volte pv2Volt:${PowerFormatter.roundValue(pv2Volte)}")
            val pv2Amperage = PowerFormatter.roundValue(pv2TotalWatts / volt2)
            holder.setText(
                R.id.wnPv2Data,
                PowerFormatter.roundValue(pv2Volte).toString() + StringUtils.getString(R.string.unit_volt) + "  " + pv2Amperage.toString() + StringUtils.getString(
                    R.string.unit_amp
                )
            )
        } else {
            // With no positive PV2 voltage these writes replace the PV2 watts set earlier with 0
            // and show zero volts and 0.0 A.
            holder.setText(R.id.wnPv2Value, PowerFormatter.formatWatts(0).valueText())
            holder.setText(R.id.wnPv2Unit, PowerFormatter.formatWatts(0).unitText())
            holder.setText(
                R.id.wnPv2Data,
                PowerFormatter.roundValue(0.0)
                    .toString() + StringUtils.getString(R.string.unit_volt) + "  0.0" + StringUtils.getString(R.string.unit_amp)
            )
        }
        return holder
    }

}
