/*
 * Binds the master-device list as a multi-type adapter that maps item types 1–4 to layouts. It
 * fills type 2 rows with a title and type 3 rows with a full power-flow card, and leaves types 1
 * and 4 as inflated. For the card, convert picks labels and icons by protocol, then bindDetails
 * turns raw readings (tenths of a watt, divided by 10.0) into inverter, battery, PV, grid, socket
 * and load figures. The socket/load split is delegated to bindSocketPower on the new protocol or
 * bindLoadPower on the old one. Visibility is set in both branches of every choice because
 * ViewHolders are reused.
 */
package com.galrador.wn100module.adapter

import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.wn100module.R
import com.galrador.wn100module.bean.WnSysDeviceItemBean
import com.galrador.wn100module.utils.AutomationStore
import com.galrador.wn100module.utils.FormattedPower
import com.galrador.wn100module.utils.PowerFormatter
import kotlin.math.absoluteValue
import kotlin.math.roundToLong

class WnMasterDeviceItemAdapter : BaseMultiItemQuickAdapter<WnSysDeviceItemBean, BaseViewHolder>(
    null
) {

    /**
     * These type numbers are the values convert switches on; types 1 and 4 get a layout but no
     * binding there.
     */
    init {
        addItemType(
            1,
            R.layout.wn_common_tab
        )
        addItemType(
            2,
            R.layout.wn_sys_device_text
        )
        addItemType(
            3,
            R.layout.wn_master_device_system
        )
        addItemType(
            4,
            R.layout.wn_sys_device_device
        )

        // Taps on the fold toggle and the switch go to the adapter's child-click listener instead
        // of being handled in this class.
        addChildClickViewIds(R.id.wn_fold, R.id.wnSysDeviceSwitch)
    }

    public override fun convert(holder: BaseViewHolder, item: WnSysDeviceItemBean) {
        when (item.itemType) {
            2 -> {
                holder.setText(R.id.title, item.name)
            }

            3 -> {
                val socketPowerTitle = holder.getView<TextView>(R.id.wnPower)
                // The new protocol relabels the card for load and AC output and reveals the grid
                // rows; the old one hides those rows as gone so they take no space.
                if (AutomationStore.isNewProtocol()) {
                    holder.setVisible(R.id.wnGridNewValueLayout, true)
                    holder.setVisible(R.id.wnGridLayout, true)
                    holder.setText(
                        R.id.wnHomeTitle,
                        StringUtils.getString(R.string.system_wn_to_devicelist_load)
                    )
                    holder.setText(
                        R.id.home_ac_name,
                        StringUtils.getString(R.string.system_wn_devicelist_ac_output)
                    )
                    holder.setText(
                        R.id.socketEmptyTitle,
                        StringUtils.getString(R.string.system_wn_to_devicelist_toplug)
                    )
                    socketPowerTitle.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.wn_ic_ac_out,
                        0,
                        0,
                        0
                    )
                } else {
                    holder.setGone(R.id.wnGridNewValueLayout, true)
                    holder.setGone(R.id.wnGridLayout, true)
                    holder.setText(
                        R.id.wnHomeTitle,
                        StringUtils.getString(R.string.system_wn_household_load)
                    )
                    holder.setText(
                        R.id.home_ac_name,
                        StringUtils.getString(R.string.system_wn_page_home)
                    )
                    holder.setText(
                        R.id.socketEmptyTitle,
                        StringUtils.getString(R.string.device_wn_toplug)
                    )
                    socketPowerTitle.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.wn_home_icon,
                        0,
                        0,
                        0
                    )
                }
                // Values are bound before the online/offline split, so the offline layout's name
                // is filled as well.
                bindDetails(holder, item)
                // Only state 0 selects the offline look, which removes the content and fold
                // toggle; any other value counts as online.
                if (item.state == 0) {
                    holder.setVisible(R.id.sys_title_layout_offline, true)
                    holder.setGone(R.id.sys_title_layout_online, true)
                    holder.setGone(R.id.wn_content_layout, true)
                    holder.setGone(R.id.wn_fold, true)
                    holder.itemView.setBackgroundResource(R.drawable.wn_sys_device_sys_offline_bg)
                } else {
                    holder.setVisible(R.id.sys_title_layout_online, true)
                    holder.setVisible(R.id.wn_content_layout, true)
                    holder.setVisible(R.id.wn_fold, true)
                    holder.setGone(R.id.sys_title_layout_offline, true)
                    holder.itemView.setBackgroundResource(R.drawable.wn_sys_device_sys_bg)
                }
            }

            else -> {
            }
        }
    }

    /**
     * Derives every card number from wnData; when wnData is null most values become null or 0 and
     * are handed to PowerFormatter as they are.
     */
    fun bindDetails(holder: BaseViewHolder, item: WnSysDeviceItemBean) {
        holder.setText(R.id.wn_name, item.name)
        holder.setText(R.id.wnSysBatValue, item.wnData?.batSoc.toString())
        holder.setText(R.id.wn_offline_name, item.name)
        val invPower = item.wnData?.invOutputWatts?.div(10.0)
        var parseInvPower: FormattedPower = PowerFormatter.formatWatts(invPower)
        holder.setText(
            R.id.wnPower,
            parseInvPower.valueText()
        )
        holder.setText(
            R.id.wnPowerUnit,
            parseInvPower.unitText()
        )
        // batPower estimates PV as inverter output minus battery discharge, or plus battery
        // charge: 300 W inverter with 100 W discharge gives 200, with 100 W charge gives 400.
        var batPower = 0L
        val batteryWatts = item.wnData?.batInputWatts?.div(10.0)
        var formattedBatteryWatts = PowerFormatter.formatWatts(batteryWatts?.absoluteValue)
        // A positive battery reading counts as discharge and shows as output; zero or negative
        // counts as charge and shows its magnitude as input. A null reading leaves batPower at 0
        // and the battery fields unchanged.
        if (batteryWatts != null) {
            batPower = if (batteryWatts > 0) {
                holder.setText(R.id.batInputPower, "0")
                holder.setText(R.id.batOutputPower, formattedBatteryWatts.valueText())
                holder.setText(R.id.batOutputPowerUnit, formattedBatteryWatts.unitText())
                parseInvPower.roundedValue() - formattedBatteryWatts.roundedValue()
            } else {
                // 充电中
                holder.setText(R.id.batInputPower, formattedBatteryWatts.valueText())
                holder.setText(R.id.batInputPowerUnit, formattedBatteryWatts.unitText())
                holder.setText(R.id.batOutputPower, "0")
                parseInvPower.roundedValue() + formattedBatteryWatts.roundedValue()
            }
        }
        // On the new protocol the PV total comes from pvToInvWatts, with null as 0; on the old one
        // pvNewWatts is null, so the batPower estimate is used. A negative total is clamped to 0,
        // so 100 W output with 150 W discharge shows 0.
        val pvNewWatts = if (AutomationStore.isNewProtocol()) {
            (item.wnData?.pvToInvWatts ?: 0) / 10.0
        } else {
            null
        }
        val newParsePvPower = PowerFormatter.formatLongWatts(if ((pvNewWatts?.toLong()
                ?: batPower) < 0L
        ) 0L else (pvNewWatts?.toLong() ?: batPower))
        // 光伏汇总
        holder.setText(
            R.id.pvSumPower,
            newParsePvPower.valueText()
        )
        holder.setText(
            R.id.pvSumPowerUnit,
            newParsePvPower.unitText()
        )
        // p1比例
        val parsePvTwoPower = item.wnData?.pv2InputWatts?.div(10.0)
        val parsePvOnePower = item.wnData?.pv1InputWatts?.div(10.0)
        // pvSum exists only when both PV readings do; the PV1 share is then pv1/(pv1+pv2), or 0
        // when the sum is not positive, which avoids dividing by zero.
        val pvSum = parsePvTwoPower?.let { parsePvOnePower?.toFloat()?.plus(it.toFloat()) }
        val parsePointOne = pvSum?.let {
            if (it > 0) parsePvOnePower?.toFloat()?.div(it) else 0f
        }
        // 新协议直接拿 p1 p2 输入功率
        val parsePvOnePowerPara = if (
            AutomationStore.isNewProtocol()
        ) {
            parsePvOnePower
        } else {
            (newParsePvPower.roundedValue().toDouble()) * (parsePointOne?.toDouble() ?: 0.0)
        }
        // The old protocol splits the PV total by that share: a 400 W total with pv1 30 W and pv2
        // 10 W gives share 0.75, so PV1 shows 300.
        val formattedPvPower = PowerFormatter.formatWatts(parsePvOnePowerPara)
        holder.setText(
            R.id.pv_power_one,
            formattedPvPower.valueText()
        )
        holder.setText(R.id.pvPowerOneUnit, formattedPvPower.unitText())
        // p2展示
        val parsePvPowerTwo = if (AutomationStore.isNewProtocol()) {
            // PV2 is the raw reading on the new protocol, otherwise the rounded total minus
            // rounded PV1 (400 − 300 = 100 above), so the two halves always add up to the total.
            parsePvTwoPower?.roundToLong() ?: 0L
        } else {
            newParsePvPower.roundedValue() - formattedPvPower.roundedValue()
        }
        holder.setText(
            R.id.pv_power_two,
            PowerFormatter.formatLongWatts(parsePvPowerTwo).valueText()
        )
        holder.setText(R.id.pvPowerTwoUnit, PowerFormatter.formatLongWatts(parsePvPowerTwo).unitText())
        if (AutomationStore.isNewProtocol()) {
            bindSocketPower(item, holder)
        } else {
            bindLoadPower(item, invPower, holder, parseInvPower)
        }

        val parseElectricityCity = item.wnData?.gridConsWatts?.div(10.0) ?: 0.0
        // Only negative grid readings are shown, as their magnitude, and positive ones show 0: a
        // raw -2500 becomes -250.0 and displays 250.
        val finGridWatts = if (parseElectricityCity > 0) {
            0.0
        } else {
            parseElectricityCity.absoluteValue
        }
        holder.setText(
            R.id.wnGridValue,
            PowerFormatter.formatWatts(finGridWatts).valueText()
        )
        holder.setText(
            R.id.wnGridUnit,
            PowerFormatter.formatWatts(finGridWatts).unitText()
        )
        // bpType 0 replaces the charge level set at the top with a placeholder and hides its unit;
        // any other value re-shows the battery, input, output and socket blocks.
        if (item.wnData?.bpType == 0) {
            holder.setText(R.id.wnSysBatValue, "----")
            holder.setGone(R.id.batUnits, true)
        } else {
            holder.setVisible(R.id.batUnits, true)
            holder.setVisible(R.id.wnInputTitle, true)
            holder.setVisible(R.id.wnInputLayout, true)
            holder.setVisible(R.id.wnOutTitle, true)
            holder.setVisible(R.id.wnOutLayout, true)
            holder.setVisible(R.id.socketEmptyTitle, true)
            holder.setVisible(R.id.socketEmptyLayout, true)
        }
    }

    /**
     * New-protocol split: the plug reading fills the socket field and the other inverter-output
     * reading fills the load field, each null counting as 0.
     */
    fun bindSocketPower(
        item: WnSysDeviceItemBean,
        holder: BaseViewHolder
    ) {
        val socketPower = item.wnData?.invToPlugWatts?.div(10.0) ?: 0.0
        var socketPowerFormattedWatts = PowerFormatter.formatWatts(socketPower)
        holder.setText(
            R.id.socketPower,
            socketPowerFormattedWatts.valueText()
        )
        holder.setText(
            R.id.socketPowerUnit,
            socketPowerFormattedWatts.unitText()
        )
        // inv_to_other_watts 非开关功率
        val formattedinvtoother = PowerFormatter.formatWatts(item.wnData?.invToOtherWatts?.div(10.0) ?: 0.0)
        holder.setText(
            R.id.wnLoad,
            formattedinvtoother.valueText()
        )
        holder.setText(
            R.id.wnLoadUnit,
            formattedinvtoother.unitText()
        )
    }

    /**
     * Old-protocol split, where a null dynamicWatts counts as 0. If it is below inverter output,
     * socket shows it and load the difference: 300 W inverter and 120 W dynamic give 120 and 180.
     * Otherwise socket shows full inverter output and load 0, so 350 W dynamic against 300 W gives
     * 300 and 0.
     */
    fun bindLoadPower(
        item: WnSysDeviceItemBean,
        invPower: Double?,
        holder: BaseViewHolder,
        parseInvPower: FormattedPower
    ) {
        if (item.wnData?.dynamicWatts?.div(10.0) ?: 0.0 < (invPower ?: 0.0)) {
            // dynamic_watts
            val formattedDynamicWatts = PowerFormatter.formatWatts(
                item.wnData?.dynamicWatts?.div(
                    10.0
                ) ?: 0.0
            )
            holder.setText(
                R.id.socketPower,
                formattedDynamicWatts.valueText()
            )
            holder.setText(
                R.id.socketPowerUnit,
                formattedDynamicWatts.unitText()
            )
            // 可开关负载
            val formattedLoads = PowerFormatter.formatWatts(
                invPower?.minus(item.wnData?.dynamicWatts?.div(10.0) ?: 0.0)
            )
            holder.setText(
                R.id.wnLoad,
                formattedLoads.valueText()
            )
            holder.setText(
                R.id.wnLoadUnit,
                formattedLoads.unitText()
            )
        } else {
            // 逆变总功率
            holder.setText(
                R.id.socketPower,
                parseInvPower.valueText()
            )
            holder.setText(
                R.id.socketPowerUnit,
                parseInvPower.unitText()
            )
            // 可开关负载
            val formattedLoads = PowerFormatter.formatWatts(
                invPower?.minus(invPower)
            )
            holder.setText(
                R.id.wnLoad,
                formattedLoads.valueText()
            )
            holder.setText(
                R.id.wnLoadUnit,
                formattedLoads.unitText()
            )
        }
    }
}
