/*
 * Binds a mixed list of five row kinds: a bare tab, a text header, a system summary card, a socket
 * row and a load row that sums every inverter held in AutomationStore. convert dispatches on
 * itemType. The system card is first filled by bindSysData, and then its state picks the offline,
 * collapsed, expanded or plain online layout, so showCollapsedSys and showExpandedSys override
 * section visibility that bindSysData set. Raw power fields are divided by 10 before
 * PowerFormatter turns them into text and unit. Rows are recycled, so the branches set toggled
 * views both visible and gone.
 */
package com.galrador.wn100module.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.common.utils.CacheSettingUtils
import com.galrador.wn100module.R
import com.galrador.wn100module.bean.WnSysDeviceItemBean
import com.galrador.wn100module.utils.AutomationStore
import com.galrador.wn100module.utils.PowerFormatter
import kotlin.math.absoluteValue
import kotlin.math.roundToLong

class WnSysDeviceItemAdapter : BaseMultiItemQuickAdapter<WnSysDeviceItemBean, BaseViewHolder>() {

    /**
     * Type 4 (socket) and type 5 (load) share one layout and differ only in convert. The child ids
     * route clicks on the fold arrow and on the socket switch to the adapter's child-click
     * listener.
     */
    init {
        addItemType(1, R.layout.wn_common_tab)
        addItemType(2, R.layout.wn_sys_device_text)
        addItemType(3, R.layout.wn_sys_device_system)
        addItemType(4, R.layout.wn_sys_device_device)
        addItemType(5, R.layout.wn_sys_device_device)
        addChildClickViewIds(R.id.wn_fold, R.id.wnSysDeviceSwitch)
    }

    override fun convert(holder: BaseViewHolder, item: WnSysDeviceItemBean) {
        when (item.itemType) {
            // The tab row has no item data to bind.
            1 -> {

            }

            2 -> {
                holder.setText(R.id.title, item.name)
            }

            3 -> {
                // Runs before the state branch so that the collapsed and expanded helpers get the
                // last word on which sections show.
                bindSysData(holder, item)
                // an online card has the layout's own background, none
                holder.itemView.background = null
                when (item.state) {
                    // State 0 is the offline card: only the offline title is shown, and the card
                    // background is swapped.
                    0 -> {
                        holder.setVisible(R.id.sys_title_layout_offline, true)
                        holder.setGone(R.id.sys_title_layout_online, true)
                        holder.setGone(R.id.wn_content_layout, true)
                        holder.setGone(R.id.wn_fold, true)
                        holder.itemView.setBackgroundResource(R.drawable.wn_sys_device_sys_offline_bg)
                    }

                    3 -> {
                        showCollapsedSys(holder, item)
                    }

                    4 -> {
                        showExpandedSys(holder, item)
                    }

                    else -> {
                        holder.setVisible(R.id.sys_title_layout_online, true)
                        holder.setVisible(R.id.wn_content_layout, true)
                        holder.setVisible(R.id.wnHomeTitle, true)
                        holder.setVisible(R.id.wnHomePowerLayout, true)
                        holder.setVisible(R.id.wnSolarOneTitle, true)
                        holder.setVisible(R.id.wnSolarOneLayout, true)
                        holder.setVisible(R.id.wnSolarTwoTitle, true)
                        holder.setVisible(R.id.wnSolarTwoLayout, true)
                        holder.setVisible(R.id.llSecondContainer, true)
                        holder.setGone(R.id.sys_title_layout_offline, true)
                        holder.setGone(R.id.wn_fold, true)
                    }
                }
            }

            4, 5 -> {
                if (item.itemType == 5) {
                    // The load row uses a fixed image and never shows the switch or the jump tag.
                    holder.setImageResource(R.id.deviceImg, R.drawable.wn_load)
                    holder.setGone(R.id.wnSysDeviceSwitch, true)
                    holder.setGone(R.id.wnJumpTag, true)

                    // These totals start at zero, and isOffline starts true. An empty serial list,
                    // or serials with no inverter entry (read as 0), therefore leave the row
                    // offline with zero power.
                    var homePower = 0.0
                    var isSocketModePower = 0.0
                    var batPower = 0.0
                    var isOffline = true
                    AutomationStore.getSnList().forEach {
                        val ac =
                            AutomationStore.getInverterMap().get(it)
                        val batPowerTemp = (ac?.invOutputWatts ?: 0) / 10.0
                        val invOpVolt = ac?.invOpVolt ?: 0
                        // An inverter counts as online unless its output is 0 and its scaled
                        // voltage is below 100. For example, a raw voltage of 950 gives 95.0,
                        // which with zero output stays offline. One online inverter is enough to
                        // clear isOffline.
                        if (!(batPowerTemp == 0.0 && (invOpVolt / 10.0) < 100.0)) {
                            isOffline = false
                        }
                        batPower += batPowerTemp
                        // the home load of one inverter is capped by its output power
                        val dynamicPower = (ac?.dynamicWatts ?: 0) / 10.0
                        homePower += if (dynamicPower < batPowerTemp) dynamicPower else batPowerTemp
                        if (AutomationStore.isSocketMode()) {
                            isSocketModePower += (ac?.permanentWatts ?: 0) / 10.0
                        }
                    }

                    // Outside socket mode each inverter adds output minus its capped home load,
                    // which is max(0, output − dynamic). Output 500.0 with dynamic 300.0 adds
                    // 200.0, while dynamic 600.0 adds 0. Socket mode uses the summed
                    // permanentWatts instead.
                    val parsePower = if (AutomationStore.isSocketMode()) {
                        isSocketModePower
                    } else {
                        (batPower - homePower)
                    }

                    val formatPower = PowerFormatter.formatPower(parsePower)
                    holder.setText(R.id.socketPower, formatPower.text)
                    holder.setText(R.id.socketPowerUnit, formatPower.unit)
                    holder.setText(R.id.socketName, item.name)

                    // Offline swaps the background and replaces the content and spacer with the
                    // offline label. The else branch restores all three for recycled rows.
                    if (isOffline) {
                        holder.setBackgroundResource(
                            R.id.deviceLayout,
                            R.drawable.wn_sys_device_offline_bg
                        )
                        holder.setGone(R.id.wn_sys_device_space, true)
                        holder.setGone(R.id.wn_sys_device_content_layout, true)
                        holder.setVisible(R.id.wn_sys_device_offline, true)
                    } else {
                        holder.setBackgroundResource(R.id.deviceLayout, R.drawable.wn_sys_device_bg)
                        holder.setGone(R.id.wn_sys_device_offline, true)
                        holder.setVisible(R.id.wn_sys_device_space, true)
                        holder.setVisible(R.id.wn_sys_device_content_layout, true)
                    }

                } else {
                    // A null socketData gives a null power, which is handed to formatPower as is.
                    val parsePower = item.socketData?.let { it.watts / 10.0 }
                    val formatPower = PowerFormatter.formatPower(parsePower)
                    holder.setText(R.id.socketPower, formatPower.text)
                    holder.setText(R.id.socketPowerUnit, formatPower.unit)
                    holder.setText(R.id.socketName, item.name)

                    // The reported switchSta only picks the fallback passed to getRecentValue,
                    // using a key built from the serial. The box is checked only when the returned
                    // value is 1.
                    holder.getView<CheckBox>(R.id.wnSysDeviceSwitch).apply {
                        (if (item.socketData?.switchSta == true) {
                            CacheSettingUtils.getRecentValue(
                                "wn_light_open_state" + item.sn,
                                1
                            )
                        } else {
                            CacheSettingUtils.getRecentValue(
                                "wn_light_open_state" + item.sn,
                                0
                            )
                        }).let {
                            isChecked =
                                it == 1
                        }
                    }
                    // An offline socket also hides its switch and jump tag, so the else branch
                    // must show them again for recycled views.
                    if (item.state == 0) {
                        holder.setBackgroundResource(
                            R.id.deviceLayout,
                            R.drawable.wn_sys_device_offline_bg
                        )
                        holder.setGone(R.id.wn_sys_device_space, true)
                        holder.setGone(R.id.wnSysDeviceSwitch, true)
                        holder.setGone(R.id.wn_sys_device_content_layout, true)
                        holder.setVisible(R.id.wn_sys_device_offline, true)
                        holder.setGone(R.id.wnJumpTag, true)
                    } else {
                        holder.setBackgroundResource(R.id.deviceLayout, R.drawable.wn_sys_device_bg)
                        holder.setGone(R.id.wn_sys_device_offline, true)
                        holder.setVisible(R.id.wn_sys_device_space, true)
                        holder.setVisible(R.id.wnSysDeviceSwitch, true)
                        holder.setVisible(R.id.wn_sys_device_content_layout, true)
                        holder.setVisible(R.id.wnJumpTag, true)
                    }
                }
            }
        }
    }

    /**
     * Fills the system card's figures: the name, battery level, inverter output, battery flow,
     * total and per-string PV, and socket power. Solar is derived from inverter output and battery
     * flow unless socket mode supplies it directly.
     */
    private fun bindSysData(
        holder: BaseViewHolder,
        item: WnSysDeviceItemBean
    ) {
        holder.setText(R.id.wn_name, item.name)
        holder.setText(R.id.wnSysBatValue, item.wnData?.batSoc.toString())
        holder.setText(R.id.wn_offline_name, item.name)
        val parseWnHomePower = item.wnData?.invOutputWatts?.div(10.0)
        val homePower = PowerFormatter.formatPower(parseWnHomePower)
        holder.setText(R.id.wnPower, homePower.text)
        holder.setText(R.id.wnPowerUnit, homePower.unit)
        val parseBatPower = item.wnData?.batInputWatts?.div(10.0)
        // The magnitude is formatted because the sign is shown by which field (input or output)
        // the value lands in.
        val batPower = PowerFormatter.formatPower(parseBatPower?.absoluteValue)

        // The sign of batInputWatts decides the direction. A positive value is shown as battery
        // output and subtracted from inverter output; otherwise its magnitude is shown as input
        // and added. With output 800 and battery +300 solar is 500; with −200 it is 1000. A null
        // reading sets no battery text, and solar is 0.
        val solarPower: Long
        if (parseBatPower == null) {
            solarPower = 0
        } else if (parseBatPower > 0) {
            holder.setText(R.id.batInputPower, "0")
            holder.setText(R.id.batOutputPower, batPower.text)
            holder.setText(R.id.batOutputPowerUnit, batPower.unit)
            solarPower = homePower.rawValue - batPower.rawValue
        } else {
            holder.setText(R.id.batInputPower, batPower.text)
            holder.setText(R.id.batInputPowerUnit, batPower.unit)
            holder.setText(R.id.batOutputPower, "0")
            solarPower = homePower.rawValue + batPower.rawValue
        }

        // Socket mode replaces the derived figure with pvToInvWatts.
        val finalSolarPower = if (AutomationStore.isSocketMode()) {
            ((item.wnData?.pvToInvWatts ?: 0) / 10.0).roundToLong()
        } else {
            solarPower
        }

        // A negative result is clamped to 0. For example, output 200 with battery +300 gives −100,
        // which is shown as 0.
        val formatSolarPower =
            PowerFormatter.formatPowerLong(if (finalSolarPower < 0) 0L else finalSolarPower)
        holder.setText(R.id.pvSumPower, formatSolarPower.text)
        holder.setText(R.id.pvSumPowerUnit, formatSolarPower.unit)

        val parsePV2Power = item.wnData?.pv2InputWatts?.div(10.0)
        val parsePV1Power = item.wnData?.pv1InputWatts?.div(10.0)

        // The sum exists only when both PV1 and PV2 are present. Otherwise pvFit is null and falls
        // back to 0 below, sending the whole total to PV2.
        val pvSum = parsePV1Power?.toFloat()?.let { pv1 ->
            parsePV2Power?.let { it.toFloat() + pv1 }
        }
        // share of PV1 in the summed PV input
        val pvFit = (pvSum)?.let { floatValue ->
            if (floatValue > 0) {
                (parsePV1Power?.toFloat()?.div(floatValue))
            } else {
                (0F)
            }
        }

        // Outside socket mode the total solar is split by PV1's share, and PV2 takes the remainder
        // after PV1's rounded value, so the two add up to the total. PV1 300 and PV2 100 with
        // total 500 give 375 and 125.
        val pvPowerOne =
            if (AutomationStore.isSocketMode()) parsePV1Power else formatSolarPower.rawValue * (pvFit
                ?: 0F).toDouble()
        val formatParsePV1Power = PowerFormatter.formatPower(pvPowerOne)
        holder.setText(R.id.pv_power_one, formatParsePV1Power.text)
        holder.setText(R.id.pvPowerOneUnit, formatParsePV1Power.unit)

        val pvPowerTwo =
            if (AutomationStore.isSocketMode()) (parsePV2Power?.roundToLong())?: 0L else formatSolarPower.rawValue.minus(
                formatParsePV1Power.rawValue
            )
        val formatPvPowerTwo = PowerFormatter.formatPowerLong(pvPowerTwo)
        holder.setText(R.id.pv_power_two, formatPvPowerTwo.text)
        holder.setText(R.id.pvPowerTwoUnit, formatPvPowerTwo.unit)


        if (AutomationStore.isSocketMode()) {
            // Socket mode shows invToPlugWatts scaled, or 0 when it is absent.
            val parseSocketPower = item.wnData?.invToPlugWatts?.div(10.0) ?: 0.0
            val formatSocketPower = PowerFormatter.formatPower(parseSocketPower)
            holder.setText(R.id.socketPower, formatSocketPower.text)
            holder.setText(R.id.socketPowerUnit, formatSocketPower.unit)
        } else {
            // Otherwise home consumption is the smaller of dynamic power and inverter output, the
            // same cap the load row uses. A missing value counts as 0 in the comparison, and if
            // dynamic is the one missing, null is passed to formatPower.
            val invPower = parseWnHomePower
            val parseInvDynamicPower = item.wnData?.dynamicWatts?.div(10.0)
            if ((parseInvDynamicPower ?: 0.0) < (invPower ?: 0.0)) {
                val formatSocketPower = PowerFormatter.formatPower(parseInvDynamicPower)
                holder.setText(R.id.socketPower, formatSocketPower.text)
                holder.setText(R.id.socketPowerUnit, formatSocketPower.unit)
            } else {
                holder.setText(R.id.socketPower, homePower.text)
                holder.setText(R.id.socketPowerUnit, homePower.unit)
            }
        }

        //bpType 为 0 时不显示电池数据
        if (item.wnData?.bpType == 0) {
            holder.setText(R.id.wnSysBatValue, "----")
            holder.setGone(R.id.batUnits, true)
        } else {
            // These sections only matter in the plain online state. The collapsed path hides them
            // again afterwards, and the expanded path sets them itself.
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
     * Shows every detail section with the up arrow. Battery input/output and the socketEmpty
     * sections are decided by bpType again, because bindSysData does not hide them when bpType is
     * 0 and this runs after it.
     */
    fun showExpandedSys(
        holder: BaseViewHolder,
        item: WnSysDeviceItemBean
    ) {
        holder.setVisible(R.id.sys_title_layout_online, true)
        holder.setVisible(R.id.wn_content_layout, true)
        holder.setVisible(R.id.wn_fold, true)
        holder.setImageResource(R.id.wn_fold, R.drawable.wn_up_arrow)

        holder.setVisible(R.id.wnHomeTitle, true)
        holder.setVisible(R.id.wnHomePowerLayout, true)
        holder.setVisible(R.id.wnSolarOneTitle, true)
        holder.setVisible(R.id.wnSolarOneLayout, true)
        holder.setVisible(R.id.wnSolarTwoTitle, true)
        holder.setVisible(R.id.wnSolarTwoLayout, true)
        holder.setVisible(R.id.llSecondContainer, true)

        //bpType 为 0 时不显示电池数据
        if (item.wnData?.bpType == 0) {
            holder.setText(R.id.wnSysBatValue, "----")
            holder.setGone(R.id.batUnits, true)
            holder.setGone(R.id.wnInputTitle, true)
            holder.setGone(R.id.wnInputLayout, true)
            holder.setGone(R.id.wnOutTitle, true)
            holder.setGone(R.id.wnOutLayout, true)

            holder.setGone(R.id.socketEmptyTitle, true)
            holder.setGone(R.id.socketEmptyLayout, true)
        } else {
            holder.setVisible(R.id.batUnits, true)
            holder.setVisible(R.id.wnInputTitle, true)
            holder.setVisible(R.id.wnInputLayout, true)
            holder.setVisible(R.id.wnOutTitle, true)
            holder.setVisible(R.id.wnOutLayout, true)

            holder.setVisible(R.id.socketEmptyTitle, true)
            holder.setVisible(R.id.socketEmptyLayout, true)
        }



        holder.setGone(R.id.sys_title_layout_offline, true)
    }

    /**
     * Collapsed keeps only the online title, the down-pointing fold arrow and the content layout.
     * Every detail section is hidden regardless of bpType.
     */
    fun showCollapsedSys(
        holder: BaseViewHolder,
        item: WnSysDeviceItemBean
    ) {
        holder.setVisible(R.id.sys_title_layout_online, true)
        holder.setVisible(R.id.wn_fold, true)
        holder.setVisible(R.id.wn_content_layout, true)
        holder.setImageResource(R.id.wn_fold, R.drawable.wn_down_arrow)

        holder.setGone(R.id.llSecondContainer, true)
        holder.setGone(R.id.sys_title_layout_offline, true)
        holder.setGone(R.id.wnHomeTitle, true)
        holder.setGone(R.id.wnHomePowerLayout, true)

        holder.setGone(R.id.wnInputTitle, true)
        holder.setGone(R.id.wnInputLayout, true)

        holder.setGone(R.id.wnOutTitle, true)
        holder.setGone(R.id.wnOutLayout, true)

        holder.setGone(R.id.socketEmptyTitle, true)
        holder.setGone(R.id.socketEmptyLayout, true)

        holder.setGone(R.id.wnSolarOneTitle, true)
        holder.setGone(R.id.wnSolarOneLayout, true)

        holder.setGone(R.id.wnSolarTwoTitle, true)
        holder.setGone(R.id.wnSolarTwoLayout, true)
    }
}
