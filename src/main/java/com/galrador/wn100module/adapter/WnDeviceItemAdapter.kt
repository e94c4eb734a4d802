/*
 * Builds the system device page from WnDeviceItemBean items of four kinds: a system title, an
 * energy dashboard, a battery card and a power-flow card. The dashboard reads a per-user,
 * per-group electricity price and currency from SpUtils, turns lifetime generation into savings,
 * and hands its bill layout to the shared ElectricBillHelper. The battery and power-flow cards
 * format live watts through PowerFormatter. Every card that reads isConnected needs it non-null,
 * and a disconnected device has its values replaced by EMPTY_VALUE after normal binding, so the
 * placeholders win.
 */
package com.galrador.wn100module.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.base.utils.LogUtils
import com.galrador.base.utils.SpUtils
import com.galrador.base.utils.TextStyleUtils
import com.galrador.common.utils.UserInfoStore
import com.galrador.wn100module.R
import com.galrador.wn100module.bean.WnDeviceItemBean
import com.galrador.wn100module.utils.AutomationStore
import com.galrador.wn100module.utils.ElectricBillHelper
import com.galrador.wn100module.utils.PowerFormatter
import kotlin.math.abs
import kotlin.math.roundToInt

class WnDeviceItemAdapter : BaseMultiItemQuickAdapter<WnDeviceItemBean, BaseViewHolder>(null) {
    /**
     * One helper is kept for the adapter's lifetime and reused for every dashboard row it binds.
     */
    private val electricBillHelper = ElectricBillHelper()

    init {
        addItemType(1, R.layout.wn_device_sys)
        addItemType(2, R.layout.wn_device_dashboard)
        addItemType(3, R.layout.wn_battery_car)
        addItemType(4, R.layout.wn_device_car)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: WnDeviceItemBean) {
        when (item.itemType) {
            1 -> {
                // If groupBoundBean is null, String.plus appends the text "null" after the label.
                holder.setText(R.id.systemTitle,
                    StringUtils.getString(R.string.device_sp_system) + "：" + item.groupBoundBean?.name)
            }

            2 -> {
                // Negative lifetime generation is shown and priced as 0. The value is rounded to
                // an Int before formatting, so 1499.6 becomes 1500.
                val generation =
                    if (item.historyGeneration.generation < 0) 0.0 else item.historyGeneration.generation
                LogUtils.logDebug(TAG,
                    "Dashboard: historyGeneration:${item.historyGeneration.generation} unit:${item.historyGeneration.generationUnit}")
                val tvHistoryGeneration = holder.getView<TextView>(R.id.tvHistoryGeneration)
                val historyGeneration = PowerFormatter.formatEnergy(generation.roundToInt())
                TextStyleUtils.setSizedText(
                    tvHistoryGeneration,
                    30,
                    34,
                    historyGeneration.valueText
                )
                TextStyleUtils.setSizedText(
                    holder.getView<TextView>(R.id.tvHistoryGenerationType),
                    10,
                    14,
                    historyGeneration.unit
                )

                // Price and currency are stored per user and per group, keyed as user id + groupId
                // + suffix, so each system keeps its own tariff.
                val userAccount = UserInfoStore.getUserId()
                val keyPrice = "$userAccount${item.groupId}WN_ELECTRIC_FEE"
                var pricePerKwh = SpUtils.getInstance().getString(keyPrice, "")
                var hasValidPrice = true
                // A price that is empty, unparseable or not above zero counts as unset. Commas are
                // turned into dots first, so a value like "0,25" parses as 0.25.
                if (TextUtils.isEmpty(pricePerKwh) || (pricePerKwh?.replace(",", ".")?.toFloatOrNull()
                        ?: 0.0F) <= 0
                ) {
                    // For groupId -1 the price still falls back to 0, but the saving views keep
                    // their visibility and hasValidPrice stays true, so a saving of 0 is shown.
                    if (item.groupId != -1) {
                        hasValidPrice = false
                        holder.setGone(R.id.tvHistorySaving, true)
                        holder.setGone(R.id.price_type, true)
                        holder.setGone(R.id.llSetElectricityBill, false)
                    }
                    pricePerKwh = "0"
                } else {
                    holder.setGone(R.id.tvHistorySaving, false)
                    holder.setGone(R.id.price_type, false)
                    holder.setGone(R.id.llSetElectricityBill, true)
                }
                // Savings are generation / 1000 × price. For example, 2500 with a price of 0.30
                // gives about 0.75, formatted by formatAmount; an exact zero prints as "0".
                val sum =
                    generation / 1000.0f * pricePerKwh!!.replace(",", ".").toFloat()
                LogUtils.logDebug(TAG, "Dashboard: sum:${sum}")
                if (java.lang.Double.compare(sum.toDouble(), 0.0) == 0) {
                    holder.setText(R.id.tvHistorySaving, sum.toInt().toString())
                } else {
                    holder.setText(R.id.tvHistorySaving, PowerFormatter.formatAmount(sum.toFloat()))
                }

                val keyCurrency = "$userAccount${item.groupId}WN_ELECTRIC_CURRENCY"
                // A missing currency defaults to the euro sign.
                val currency = SpUtils.getInstance().getString(keyCurrency, "€")
                holder.setText(R.id.price_type, currency)

                // These overrides run after the values were set, so a disconnected device or an
                // unset price always ends with EMPTY_VALUE in the affected fields. isConnected
                // must not be null here.
                if (!item.isConnected!!) {
                    holder.setText(R.id.tvHistoryGeneration, EMPTY_VALUE)
                    holder.setText(R.id.tvHistorySaving, EMPTY_VALUE)
                }

                if (!hasValidPrice) {
                    holder.setText(R.id.tvHistorySaving, EMPTY_VALUE)
                }

                val electricLayout = holder.getView<LinearLayout>(R.id.llSetElectricityBill)
                electricBillHelper.bindElectricityBill(context, item.groupId, electricLayout)

            }

            3 -> {
                item.wnDeviceWattBean?.let {
                    // The sign decides the column. A positive batPower is shown as discharge and a
                    // negative one as charge, with the other column showing 0 W. The magnitude is
                    // rounded and made positive first, so -1234.4 shows as charge formatted from
                    // 1234.
                    val powerW = abs(it.batPower.roundToInt())
                    val power = PowerFormatter.formatPower(powerW.toLong())
                    if (it.batPower > 0) {
                        holder.setText(R.id.tvChargeValue, "0")
                        holder.setText(
                            R.id.tvChargeValueUnit, StringUtils.getString(R.string.unit_watt)
                        )
                        holder.setText(R.id.tvDischargeValue, power.valueText)
                        holder.setText(R.id.tvDischargeValueUnit, power.unit)

                    } else if (it.batPower.roundToInt() == 0) {
                        holder.setText(R.id.tvChargeValue, it.batPower.roundToInt().toString())
                        holder.setText(
                            R.id.tvChargeValueUnit, StringUtils.getString(R.string.unit_watt)
                        )
                        holder.setText(R.id.tvDischargeValue, it.batPower.roundToInt().toString())
                        holder.setText(
                            R.id.tvDischargeValueUnit, StringUtils.getString(R.string.unit_watt)
                        )
                    } else {
                        holder.setText(R.id.tvChargeValue, power.valueText)
                        holder.setText(R.id.tvChargeValueUnit, power.unit)
                        holder.setText(R.id.tvDischargeValue, "0")
                        holder.setText(
                            R.id.tvDischargeValueUnit, StringUtils.getString(R.string.unit_watt)
                        )
                    }
                    // 根据实时数据刷新电量图标及电量值
                    if (it.bpType != 0 && it.soc >= 0) {
                        holder.setImageResource(R.id.ivBattery, batteryPercentIcon(it.soc))
                        holder.setText(R.id.tvSoc, it.soc.toString() + "%")
                        if (it.batPower >= 0) {
                            holder.setGone(R.id.ivCharge, true)
                        } else {
                            holder.setVisible(R.id.ivCharge, true)
                        }
                    } else {
                        holder.setText(R.id.tvSoc, EMPTY_VALUE)
                        holder.setGone(R.id.ivCharge, true)
                        holder.setImageResource(R.id.ivBattery, R.drawable.battery_percent_0)
                    }
                }
                // A disconnected device has every value replaced with EMPTY_VALUE and gets the
                // empty battery icon, even when wnDeviceWattBean was null and nothing else was
                // bound.
                if (!item.isConnected!!) {
                    holder.setText(R.id.tvSoc, EMPTY_VALUE)
                    holder.setText(R.id.tvChargeValue, EMPTY_VALUE)
                    holder.setText(R.id.tvChargeValueUnit, StringUtils.getString(R.string.unit_watt))
                    holder.setText(R.id.tvDischargeValue, EMPTY_VALUE)
                    holder.setText(R.id.tvDischargeValueUnit, StringUtils.getString(R.string.unit_watt))
                    holder.setImageResource(R.id.ivBattery, R.drawable.battery_percent_0)
                }
            }

            4 -> {
                LogUtils.logMessage("isSingleWnNewVersion:${AutomationStore.isSingleWnNewVersion()}")
                // The labels and the home-output icon depend on
                // AutomationStore.isSingleWnNewVersion(), a global flag read at bind time, so the
                // row only changes when it is rebound.
                if (AutomationStore.isSingleWnNewVersion()) {
                    holder.setText(
                        R.id.wn_device_load,
                        StringUtils.getString(R.string.system_wn_devicelist_ac_output)
                    )
                    holder.setText(
                        R.id.plugName,
                        StringUtils.getString(R.string.system_wn_to_devicelist_toplug)
                    )
                    holder.getView<TextView>(R.id.wnPower)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.wn_ic_ac_out,
                            0,
                            0,
                            0
                        )
                } else {
                    holder.setText(R.id.wn_device_load, StringUtils.getString(R.string.device_wn_tohome))
                    holder.setText(
                        R.id.plugName,
                        StringUtils.getString(R.string.device_wn_toplug)
                    )
                    holder.getView<TextView>(R.id.wnPower)
                        .setCompoundDrawablesWithIntrinsicBounds(R.drawable.wn_home_icon, 0, 0, 0)
                }
                item.wnDeviceWattBean?.let {
                    // Battery power is negated, so the PV figure works out to invPower − batPower.
                    // For example, batPower 200 and invPower 500 give 300 W. A negative total is
                    // clamped to 0.
                    val wnPower = -(it.batPower)
                    val pw = PowerFormatter.formatPower(wnPower.roundToInt().toLong())
                    val homeWatts = PowerFormatter.formatPower(it.invPower.roundToInt().toLong())

                    holder.setText(R.id.wnPower, homeWatts.valueText)
                    holder.setText(R.id.wnPowerType, homeWatts.unit)
                    var sumPv = pw.watts + homeWatts.watts
                    if (sumPv < 0) {
                        sumPv = 0
                    }
                    val sumPW = PowerFormatter.formatPower(sumPv)
                    holder.setText(R.id.pvPower, sumPW.valueText)
                    holder.setText(R.id.pvPowerType, sumPW.unit)

                    val plugPower = PowerFormatter.formatPower(it.plugPower.roundToInt().toLong())
                    holder.setText(R.id.socketPower, plugPower.valueText)
                    holder.setText(R.id.socketPowerType, plugPower.unit)

                }
                // Only the value texts are blanked here; the units keep whatever was last set.
                if (!item.isConnected!!) {
                    holder.setText(R.id.pvPower, EMPTY_VALUE)
                    holder.setText(R.id.wnPower, EMPTY_VALUE)
                    holder.setText(R.id.socketPower, EMPTY_VALUE)
                }
            }

        }

    }

    /**
     * Maps soc to one of eleven icons in steps of about ten percent. when takes the first matching
     * range, so 20 gives battery_percent_2, and anything above 90 or outside the ranges gives
     * battery_percent_10.
     */
    fun batteryPercentIcon(soc: Int): Int {
        return when (soc) {
            0 -> {
                R.drawable.battery_percent_0
            }

            in 1..10 -> {
                R.drawable.battery_percent_1
            }

            in 11..20 -> {
                R.drawable.battery_percent_2
            }

            in 20..30 -> {
                R.drawable.battery_percent_3
            }

            in 31..40 -> {
                R.drawable.battery_percent_4
            }

            in 41..50 -> {
                R.drawable.battery_percent_5
            }

            in 51..60 -> {
                R.drawable.battery_percent_6
            }

            in 61..70 -> {
                R.drawable.battery_percent_7
            }

            in 71..80 -> {
                R.drawable.battery_percent_8
            }

            in 81..90 -> {
                R.drawable.battery_percent_9
            }

            else -> {
                R.drawable.battery_percent_10
            }
        }
    }

    companion object {
        const val TAG = "WnDeviceItemAdapter"
        /**
         * Placeholder shown in place of values for disconnected devices or an unset price.
         */
        const val EMPTY_VALUE = "- -"
    }
}
