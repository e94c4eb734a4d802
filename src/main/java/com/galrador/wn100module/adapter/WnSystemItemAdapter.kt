/*
 * Binds the rows of a system dashboard list. An item of type 1 shows lifetime generation and the
 * money saved. An item of type 3 shows live power readings for PV, battery, grid, plugs and loads,
 * with Lottie flow animations between them. The saving uses a price and a currency read from
 * SpUtils for the current user and group. For type 3, each flow becomes a 0/1 state that is
 * compared with the state kept on the item's wnSystemWattBean, so a view is reconfigured only when
 * its state changes; when AutomationStore reports no data, every reading shows the placeholder and
 * all flow states are reset to 0.
 */
package com.galrador.wn100module.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.base.utils.LogUtils
import com.galrador.base.utils.SpUtils
import com.galrador.base.utils.TextStyleUtils
import com.galrador.common.utils.UserInfoStore
import com.galrador.common.utils.ViewUtil
import com.galrador.wn100module.R
import com.galrador.wn100module.bean.WnSystemItemBean
import com.galrador.wn100module.utils.AutomationStore
import com.galrador.wn100module.utils.ElectricBillHelper
import com.galrador.wn100module.utils.PowerFormatter
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Multi-type adapter created with no initial data; the items supplied later choose their layout
 * through their type field.
 */
class WnSystemItemAdapter : BaseMultiItemQuickAdapter<WnSystemItemBean, BaseViewHolder>(null) {

    /**
     * Shared helper that wires the set-electricity-bill entry of each type 1 row to that row's
     * group.
     */
    @JvmField
    val wnHelper = ElectricBillHelper()

    init {
        // Only types 1 and 3 get a layout here, and convert handles exactly these two values.
        addItemType(1, R.layout.wn_common_head)
        addItemType(3, R.layout.wn_system_energy)
        // Taps on these views go to the adapter's child-click listener rather than to the row
        // click, so the host can tell which part of the energy diagram was tapped.
        addChildClickViewIds(
            R.id.pvBg,
            R.id.batteryBg,
            R.id.ivWn,
            R.id.ivPlug,
            R.id.tvPlug,
            R.id.ivOthers,
            R.id.tvOthers,
            R.id.tvPlugRealPower,
            R.id.tvTitleBattery,
        )
    }

    /** Returns [currency, saving text] and toggles the electricity bill views. */
    private fun getElectricBill(holder: BaseViewHolder, model: WnSystemItemBean): ArrayList<String?> {
        // Both the price key and the currency key are built from the user id followed by the group
        // id, so each user keeps separate settings per group.
        val userId = UserInfoStore.getUserId()
        val defaultId = -1
        val electricPrice = SpUtils.getInstance().getString("$userId${model.groupId}WN_ELECTRIC_FEE", "")
        // A price counts as set only if it parses as a float above zero after a comma is swapped
        // for a dot. For example "0,25" becomes 0.25, while an empty, unparsable or non-positive
        // value falls back to "0".
        val price =
            if (TextUtils.isEmpty(electricPrice) || ((electricPrice?.replace(",", ".")?.toFloatOrNull() ?: 0f) <= 0f)) {
                // With the fallback price, the saving and currency are hidden and the set-bill
                // prompt is shown. For group id -1 the three views are left as they were.
                if (model.groupId != defaultId) {
                    holder.setGone(R.id.tvHistorySaving, true)
                    holder.setGone(R.id.price_type, true)
                    holder.setGone(R.id.llSetElectricityBill, false)
                }
                "0"
            } else {
                // A valid price shows the saving and currency and hides the prompt.
                holder.setGone(R.id.tvHistorySaving, false)
                holder.setGone(R.id.price_type, false)
                holder.setGone(R.id.llSetElectricityBill, true)
                // The first branch has already handled the empty case, so the string is non-null
                // here. The comma is replaced again below because the raw stored string is what
                // this branch returns.
                electricPrice!!
            }.replace(",", ".").toFloat()

        // The energy is rounded to an integer and divided by 1000 before the price is applied; for
        // example 12346 with price 0.25 gives 12.346 × 0.25 ≈ 3.09.
        val saving = (model.energySaving.roundToInt() / 1000f) * price
        // The currency defaults to the euro sign when nothing is stored.
        val type = SpUtils.getInstance().getString(
            "$userId${model.groupId}WN_ELECTRIC_CURRENCY", "€"
        )
        return ArrayList<String?>().apply {
            add(type)
            // An exact zero, which is what an unset price produces, is shown as the plain integer
            // "0". Any other value goes through PowerFormatter.formatMoney.
            add(if (saving.compareTo(0f) == 0) saving.toInt().toString() else PowerFormatter.formatMoney(saving))
        }
    }

    @SuppressLint("Range")
    override fun convert(holder: BaseViewHolder, item: WnSystemItemBean) {
        // Both branches read fields through run, so names such as energySaving, groupId,
        // selectMeter and wnSystemWattBean refer to the item being bound.
        item.run {
            when (type) {
                1 -> {
                    // The saving energy is rounded and split by PowerFormatter into a value and a
                    // unit, which are shown in two text views; an empty value shows the
                    // placeholder.
                    val energy = PowerFormatter.formatEnergy(energySaving.roundToInt())
                    // Kept in a variable because the no-data branch below overwrites its text
                    // directly.
                    val tvHistoryGeneration = holder.getView<TextView>(R.id.tvHistoryGeneration)
                    TextStyleUtils.setTextWithSize(
                        tvHistoryGeneration,
                        22,
                        26,
                        energy.getValue().ifEmpty { placeholderValue }
                    )
                    TextStyleUtils.setTextWithSize(
                        holder.getView<TextView>(R.id.tvHistoryGenerationType),
                        10,
                        14,
                        energy.getUnit()
                    )

                    // Index 1 of the result goes into tvHistorySaving and index 0 into price_type.
                    getElectricBill(holder, this).run {
                        holder.setText(R.id.tvHistorySaving, this[1])
                        holder.setText(R.id.price_type, this[0])
                    }

                    // This runs after the bill values are set, so without data the placeholder
                    // overwrites both the saving and the generation text. The unit and currency
                    // texts keep their formatted values.
                    if (!AutomationStore.isDataAvailable()) {
                        holder.setText(R.id.tvHistorySaving, placeholderValue)
                        tvHistoryGeneration.text = placeholderValue
                    }

                    // Rebound on every convert, so the view always reflects the group of the item
                    // being shown.
                    wnHelper.bindElectricityBillView(
                        context,
                        groupId,
                        holder.getView<LinearLayout>(R.id.llSetElectricityBill)
                    )
                }

                3 -> {
                    // Ten flow animations, each paired with a state field of the same name on
                    // wnSystemWattBean.
                    val batToInv = holder.getView<LottieAnimationView>(R.id.batToInv)
                    val gridToPlug = holder.getView<LottieAnimationView>(R.id.gridToPlug)
                    val gridToLoads = holder.getView<LottieAnimationView>(R.id.gridToLoads)
                    val gridToPlugLoads = holder.getView<LottieAnimationView>(R.id.gridToPlugLoads)
                    val invGridToPlug = holder.getView<LottieAnimationView>(R.id.invGridToPlug)
                    val invToBat = holder.getView<LottieAnimationView>(R.id.invToBat)
                    val invToLoad = holder.getView<LottieAnimationView>(R.id.invToLoad)
                    val invToPlug = holder.getView<LottieAnimationView>(R.id.invToPlug)
                    val sunToInv = holder.getView<LottieAnimationView>(R.id.sunToInv)
                    val invToGrid = holder.getView<LottieAnimationView>(R.id.invToGrid)

                    // When selectMeter is 1, the layout shows clPlug, clGrid and the load figure.
                    // Any other value swaps in the clMeter blocks and the other line background,
                    // and hides the load power text.
                    val isMeterExists = selectMeter == 1
                    if (isMeterExists) {
                        holder.setImageResource(R.id.bgLine, R.drawable.wn_system_energy_line)
                        holder.setVisible(R.id.clPlug, true)
                        holder.setVisible(R.id.clGrid, true)
                        holder.setVisible(R.id.tvLoadPower, true)
                        holder.setGone(R.id.clMeterPlug, true)
                        holder.setGone(R.id.clMeterGrid, true)
                    } else {
                        holder.setImageResource(R.id.bgLine, R.drawable.wn_system_meter_line)
                        holder.setVisible(R.id.clMeterPlug, true)
                        holder.setVisible(R.id.clMeterGrid, true)
                        holder.setGone(R.id.tvLoadPower, true)
                        holder.setGone(R.id.clPlug, true)
                        holder.setGone(R.id.clGrid, true)
                    }

                    // Without a meter, the plug figures on the item's bean are overwritten with
                    // the load power, so both plug texts and every plug condition below use that
                    // value. The bean keeps these values after binding.
                    if (!isMeterExists) {
                        wnSystemWattBean.apply {
                            allSocketPower = allLoadPower
                            allSocketPowerFromInv = allLoadPower
                        }
                    }
                    // Without data, every reading shows the placeholder with a unit, and every
                    // flow is hidden with its state reset to 0. Because of the reset, the next
                    // real reading with an active flow differs from the stored state, so that flow
                    // is set up again.
                    if (!AutomationStore.isDataAvailable()) {
                        holder.setText(R.id.allPvPower, placeholderValue)
                        holder.setText(R.id.allPvPowerUnit, StringUtils.getString(R.string.unit_watt))
                        holder.setText(R.id.allBatPower, placeholderValue)
                        holder.setText(R.id.allBatPowerType, StringUtils.getString(R.string.unit_watt))
                        holder.setText(R.id.tvBatteryPercent, placeholderValue + "%")
                        holder.setText(R.id.tvPlugSize, placeholderValue)
                        holder.setText(R.id.tvWnPower, placeholderValue + StringUtils.getString(R.string.unit_watt))
                        holder.setText(R.id.tvPlugPower, placeholderValue + StringUtils.getString(R.string.unit_watt))
                        holder.setText(R.id.tvLoadPower, placeholderValue + StringUtils.getString(R.string.unit_watt))
                        holder.setText(R.id.tvGridPower, placeholderValue + StringUtils.getString(R.string.unit_watt))
                        holder.setText(R.id.tvPlugRealPower, placeholderValue + StringUtils.getString(R.string.unit_watt))

                        // Setting repeatCount to 1 replaces the infinite repeat count that an
                        // active flow was given.
                        batToInv.repeatCount = 1
                        batToInv.visibility = View.GONE
                        wnSystemWattBean.batToInvState = 0

                        gridToPlug.repeatCount = 1
                        gridToPlug.visibility = View.GONE
                        wnSystemWattBean.gridToPlugState = 0

                        gridToLoads.repeatCount = 1
                        gridToLoads.visibility = View.GONE
                        wnSystemWattBean.gridToLoadsState = 0

                        gridToPlugLoads.repeatCount = 1
                        gridToPlugLoads.visibility = View.GONE
                        wnSystemWattBean.gridToPlugLoadsState = 0

                        invGridToPlug.repeatCount = 1
                        invGridToPlug.visibility = View.GONE
                        wnSystemWattBean.invGridToPlugState = 0

                        invToBat.repeatCount = 1
                        invToBat.visibility = View.GONE
                        wnSystemWattBean.invToBatState = 0

                        invToLoad.repeatCount = 1
                        invToLoad.visibility = View.GONE
                        wnSystemWattBean.invToLoadState = 0

                        invToPlug.repeatCount = 1
                        invToPlug.visibility = View.GONE
                        wnSystemWattBean.invToPlugState = 0

                        sunToInv.repeatCount = 1
                        sunToInv.visibility = View.GONE
                        wnSystemWattBean.sunToInvState = 0

                        invToGrid.repeatCount = 1
                        invToGrid.visibility = View.GONE
                        wnSystemWattBean.invToGridState = 0
                    } else {
                        // Battery power is shown as a magnitude, and its sign sets the direction:
                        // a negative value starts batToInv, while a positive value starts invToBat
                        // and shows the charge icon.
                        wnSystemWattBean.run {
                            val battery = PowerFormatter.formatPower(abs(allBatPower))
                            holder.setText(R.id.allBatPower, battery.getValue())
                            holder.setText(R.id.allBatPowerType, battery.getUnit())
                            // A SOC of -1 or lower means unknown and shows the placeholder.
                            holder.setText(
                                R.id.tvBatteryPercent,
                                if (batterySoc > -1) "$batterySoc%" else placeholderValue
                            )
                            if (batterySoc > -1) {
                                holder.setImageResource(
                                    R.id.ivBattery,
                                    when (batterySoc.toInt()) {
                                        0 -> R.drawable.battery_percent_0
                                        in 1..10 -> R.drawable.battery_percent_1
                                        in 11..20 -> R.drawable.battery_percent_2
                                        in 21..30 -> R.drawable.battery_percent_3
                                        in 31..40 -> R.drawable.battery_percent_4
                                        in 41..50 -> R.drawable.battery_percent_5
                                        in 51..60 -> R.drawable.battery_percent_6
                                        in 61..70 -> R.drawable.battery_percent_7
                                        in 71..80 -> R.drawable.battery_percent_8
                                        in 81..90 -> R.drawable.battery_percent_9
                                        else -> R.drawable.battery_percent_10
                                    }
                                )
                                // The charge icon is updated only when the SOC is known, so with
                                // an unknown SOC it keeps its previous visibility.
                                ViewUtil.setVisible(allBatPower > 0L, holder.getView(R.id.ivCharge))
                            } else {
                                holder.setImageResource(R.id.ivBattery, R.drawable.battery_percent_0)
                            }
                            holder.setText(R.id.tvPlugSize, plugSize.toString())
                            holder.setText(
                                R.id.tvWnPower,
                                PowerFormatter.formatPower(allWNPower).run { getValue() + getUnit() }
                            )
                            val pvPower = PowerFormatter.formatPower(allPvPower)
                            holder.setText(R.id.allPvPower, pvPower.getValue())
                            holder.setText(R.id.allPvPowerUnit, pvPower.getUnit())
                            holder.setText(
                                R.id.tvPlugPower,
                                PowerFormatter.formatPower(allSocketPowerFromInv).run { getValue() + getUnit() }
                            )
                            // tvPlugRealPower shows allSocketPower while tvPlugPower shows
                            // allSocketPowerFromInv; without a meter, both equal the load power.
                            holder.setText(
                                R.id.tvPlugRealPower,
                                PowerFormatter.formatPower(allSocketPower).run { getValue() + getUnit() }
                            )
                            holder.setText(
                                R.id.tvLoadPower,
                                PowerFormatter.formatPower(allLoadPower).run { getValue() + getUnit() }
                            )
                            // Grid power is also shown as a magnitude; its sign decides the
                            // invToGrid flow below.
                            holder.setText(
                                R.id.tvGridPower,
                                PowerFormatter.formatPower(abs(allGridPower)).run { getValue() + getUnit() }
                            )

                            // Logged before the flow states are derived, so the inputs of each
                            // decision can be traced.
                            LogUtils.d(
                                TAG,
                                "allBatPower:$allBatPower allPvPower:$allPvPower allGridPower:$allGridPower allSocketPower:$allSocketPower isAllWnNewVersion:${AutomationStore.isAllWnNewVersion()}"
                            )

                            // Every flow follows the same steps. It derives 0 or 1, and only if
                            // that differs from the stored state does it either switch the view to
                            // an infinitely looping animation or hide it, then store the new
                            // state. An unchanged state leaves a running animation untouched.
                            val batToInvState = if (allBatPower < 0L) 1 else 0
                            if (batToInvState != wnSystemWattBean.batToInvState) {
                                if (batToInvState > 0) {
                                    batToInv.repeatCount = LottieDrawable.INFINITE
                                    batToInv.visibility = View.VISIBLE
                                    batToInv.setAnimation("bat_to_inv.json")
                                    // Also calls playAnimation() on sunToInv, mirroring the sunToInv branch
                                    // below, which calls it on batToInv.
                                    batToInv.playAnimation()
                                    sunToInv.playAnimation()
                                } else {
                                    batToInv.repeatCount = 1
                                    batToInv.visibility = View.GONE
                                }
                                wnSystemWattBean.batToInvState = batToInvState
                            }
                            val sunToInvState = if (allPvPower > 0L) 1 else 0
                            if (sunToInvState != wnSystemWattBean.sunToInvState) {
                                if (sunToInvState > 0) {
                                    sunToInv.repeatCount = LottieDrawable.INFINITE
                                    sunToInv.visibility = View.VISIBLE
                                    sunToInv.setAnimation("sun_to_inv.json")
                                    sunToInv.playAnimation()
                                    batToInv.playAnimation()
                                } else {
                                    sunToInv.repeatCount = 1
                                    sunToInv.visibility = View.GONE
                                }
                                wnSystemWattBean.sunToInvState = sunToInvState
                            }

                            // The base rule needs the grid importing, the plug drawing, no load
                            // and no WN output. Without a meter, the plug power was set equal to
                            // the load power, so a positive plug power always fails the load
                            // check. The override drops that check in this case: grid 300, plug
                            // 200 and WN 0 give state 1.
                            var gridToPlugState =
                                if ((allGridPower > 0L) && (allSocketPower > 0L) && (allLoadPower <= 0L) && (allWNPower <= 0L)) 1 else 0
                            if ((allGridPower > 0L) && (allSocketPower > 0L) && (allWNPower <= 0L) && !isMeterExists) {
                                gridToPlugState = 1
                            }
                            if (gridToPlugState != wnSystemWattBean.gridToPlugState) {
                                if (gridToPlugState > 0) {
                                    gridToPlug.repeatCount = LottieDrawable.INFINITE
                                    gridToPlug.visibility = View.VISIBLE
                                    gridToPlug.setAnimation("grid_to_plug.json")
                                    gridToPlug.playAnimation()
                                } else {
                                    gridToPlug.repeatCount = 1
                                    gridToPlug.visibility = View.GONE
                                }
                                wnSystemWattBean.gridToPlugState = gridToPlugState
                            }

                            // The two grid-to-load flows run only on the new-version path and need
                            // a meter. They differ only in whether the plug also draws power.
                            if (AutomationStore.isAllWnNewVersion()) {
                                val gridToLoadsState =
                                    if ((allGridPower > 0L) && (allSocketPower <= 0L) && (allLoadPower > 0L) && (allWNPower <= 0L) && isMeterExists) 1 else 0
                                if (gridToLoadsState != wnSystemWattBean.gridToLoadsState) {
                                    if (gridToLoadsState > 0) {
                                        gridToLoads.repeatCount = LottieDrawable.INFINITE
                                        gridToLoads.visibility = View.VISIBLE
                                        gridToLoads.setAnimation("grid_to_loads.json")
                                        gridToLoads.playAnimation()
                                    } else {
                                        gridToLoads.repeatCount = 1
                                        gridToLoads.visibility = View.GONE
                                    }
                                    wnSystemWattBean.gridToLoadsState = gridToLoadsState
                                }

                                val gridToPlugLoadsState =
                                    if ((allGridPower > 0L) && (allSocketPower > 0L) && (allLoadPower > 0L) && (allWNPower <= 0L) && isMeterExists) 1 else 0
                                if (gridToPlugLoadsState != wnSystemWattBean.gridToPlugLoadsState) {
                                    if (gridToPlugLoadsState > 0) {
                                        gridToPlugLoads.repeatCount = LottieDrawable.INFINITE
                                        gridToPlugLoads.visibility = View.VISIBLE
                                        gridToPlugLoads.setAnimation("grid_to_plug_loads.json")
                                        gridToPlugLoads.playAnimation()
                                    } else {
                                        gridToPlugLoads.repeatCount = 1
                                        gridToPlugLoads.visibility = View.GONE
                                    }
                                    wnSystemWattBean.gridToPlugLoadsState = gridToPlugLoadsState
                                }
                            } else {
                                // 清除动画状态
                                wnSystemWattBean.gridToLoadsState = 0
                                // On the old-version path, both flows are forced off and their
                                // states zeroed, so a later switch to the new version starts from
                                // 0.
                                wnSystemWattBean.gridToPlugLoadsState = 0
                                gridToLoads.repeatCount = 1
                                gridToLoads.visibility = View.GONE
                                gridToPlugLoads.repeatCount = 1
                                gridToPlugLoads.visibility = View.GONE
                            }

                            // The battery is charging when its power is positive, which is the
                            // same sign that shows the charge icon.
                            val invToBatState = if (allBatPower > 0L) 1 else 0
                            if (invToBatState != wnSystemWattBean.invToBatState) {
                                if (invToBatState > 0) {
                                    invToBat.repeatCount = LottieDrawable.INFINITE
                                    invToBat.visibility = View.VISIBLE
                                    invToBat.setAnimation("inv_to_bat.json")
                                    invToBat.playAnimation()
                                } else {
                                    invToBat.repeatCount = 1
                                    invToBat.visibility = View.GONE
                                }
                                wnSystemWattBean.invToBatState = invToBatState
                            }
                            LogUtils.d(
                                TAG,
                                "invGridToPlug:$allGridPower allSocketPower:$allSocketPower allWNPower:$allWNPower"
                            )
                            // This flow means the grid and WN both supply a drawing plug.
                            // invToPlug below requires the grid not to import, so the two flows
                            // never hold for the same readings.
                            val invGridToPlugState =
                                if ((allGridPower > 0L) && (allSocketPower > 0L) && (allWNPower > 0L)) 1 else 0
                            if (invGridToPlugState != wnSystemWattBean.invGridToPlugState) {
                                if (invGridToPlugState > 0) {
                                    invGridToPlug.repeatCount = LottieDrawable.INFINITE
                                    invGridToPlug.visibility = View.VISIBLE
                                    invGridToPlug.setAnimation("inv_grid_to_plug.json")
                                    invGridToPlug.playAnimation()
                                } else {
                                    invGridToPlug.repeatCount = 1
                                    invGridToPlug.visibility = View.GONE
                                }
                                wnSystemWattBean.invGridToPlugState = invGridToPlugState
                            }

                            LogUtils.d(
                                TAG,
                                "allWNPower:$allWNPower allSocketPower:$allSocketPower allGridPower:$allGridPower"
                            )
                            // This flow means WN output alone feeds a drawing plug while the grid
                            // is not importing.
                            val invToPlugState =
                                if ((allWNPower > 0L) && (allSocketPower > 0L) && (allGridPower <= 0L)) 1 else 0
                            if (invToPlugState != wnSystemWattBean.invToPlugState) {
                                if (invToPlugState > 0) {
                                    invToPlug.repeatCount = LottieDrawable.INFINITE
                                    invToPlug.visibility = View.VISIBLE
                                    invToPlug.setAnimation("inv_to_plug.json")
                                    invToPlug.playAnimation()
                                } else {
                                    invToPlug.repeatCount = 1
                                    invToPlug.visibility = View.GONE
                                }
                                wnSystemWattBean.invToPlugState = invToPlugState
                            }
                            LogUtils.d(
                                TAG,
                                "allWNPower:$allWNPower allLoadPower:$allLoadPower"
                            )
                            // Needs a meter. When this flow starts, it also calls playAnimation() on the
                            // active plug flow, invGridToPlug or invToPlug.
                            val invToLoadState =
                                if ((allWNPower > 0L) && (allLoadPower > 0L) && isMeterExists) 1 else 0
                            if (invToLoadState != wnSystemWattBean.invToLoadState) {
                                if (invToLoadState > 0) {
                                    invToLoad.repeatCount = LottieDrawable.INFINITE
                                    invToLoad.visibility = View.VISIBLE
                                    invToLoad.setAnimation("inv_to_load.json")
                                    invToLoad.playAnimation()
                                    if (invGridToPlugState > 0) {
                                        invGridToPlug.playAnimation()
                                    }
                                    if (invToPlugState > 0) {
                                        invToPlug.playAnimation()
                                    }
                                } else {
                                    invToLoad.repeatCount = 1
                                    invToLoad.visibility = View.GONE
                                }
                                wnSystemWattBean.invToLoadState = invToLoadState
                            }

                            LogUtils.d(
                                TAG,
                                "allGridPower:$allGridPower allWNPower:$allWNPower"
                            )
                            // Export needs a negative grid power whose size does not exceed the WN
                            // output: grid -150 with WN 200 gives 1, and with WN 100 gives 0.
                            val invToGridState =
                                if ((allGridPower < 0L) && (allWNPower >= abs(allGridPower))) 1 else 0
                            if (invToGridState != wnSystemWattBean.invToGridState) {
                                if (invToGridState > 0) {
                                    invToGrid.repeatCount = LottieDrawable.INFINITE
                                    invToGrid.visibility = View.VISIBLE
                                    invToGrid.setAnimation("inv_to_grid.json")
                                    invToGrid.playAnimation()
                                    // invToPlug gets playAnimation() when either plug flow is
                                    // active.
                                    if (invGridToPlugState > 0) {
                                        invToPlug.playAnimation()
                                    }
                                    if (invToPlugState > 0) {
                                        invToPlug.playAnimation()
                                    }
                                } else {
                                    invToGrid.repeatCount = 1
                                    invToGrid.visibility = View.GONE
                                }
                                wnSystemWattBean.invToGridState = invToGridState
                            }
                        }
                    }

                    // Runs whether or not data is available. The new version hides the real plug
                    // power text and relabels tvOthers.
                    if (AutomationStore.isAllWnNewVersion()) {
                        holder.setGone(R.id.tvPlugRealPower, true)
                        holder.setText(R.id.tvOthers, R.string.system_wn_setting_system_output_power_wn_power)
                    } else {
                        holder.setGone(R.id.tvPlugRealPower, false)
                        holder.setText(R.id.tvOthers, R.string.system_wn_household_load)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Shown in place of any missing reading; the text rows add a % or watt unit to it.
         */
        const val placeholderValue: String = "- -"

        /**
         * Tag for the flow-state debug logs above.
         */
        @JvmField
        val TAG: String? = WnSystemItemAdapter::class.simpleName
    }
}
