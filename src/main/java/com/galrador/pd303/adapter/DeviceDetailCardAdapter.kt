/*
 * Turns each Pd303DetailCardBean into an EcoCardBean and hands it to the EcoCardView in the row,
 * choosing the card layout from the bean's id. Ids 3 and 4 become two-bar energy comparisons, and
 * id 6 becomes an environment card with a fixed tree drawable. Id 7 becomes either a time interval
 * or a single value, and every other id becomes a value card, shown as a saving card for ids 0 and
 * 8. Each branch fills exactly one of the item slots and leaves the rest null, so EcoCardView
 * reads the slot that matches the chosen type. Rows can be reordered by dragging through
 * DraggableModule.
 */
package com.galrador.pd303.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.electric.utils.EleUtils
import com.galrador.pd303.bean.EcoCardBean
import com.galrador.pd303.bean.EcoCardBean.EcoCardItemDoubleEnergy
import com.galrador.pd303.bean.EcoCardBean.EcoCardItemEnv
import com.galrador.pd303.bean.EcoCardBean.EcoCardItemTimeInterval
import com.galrador.pd303.bean.EcoCardBean.EcoCardItemValue
import com.galrador.pd303.bean.Pd303DetailCardBean
import com.galrador.pd303.util.DisplayFormat
import com.galrador.pd303.view.EcoCardView.CardType
import com.galrador.pd303.view.EcoCardView
import com.galrador.smartpanalmoudle.R
import kotlin.math.roundToInt

class DeviceDetailCardAdapter(data: MutableList<Pd303DetailCardBean>) :
    BaseQuickAdapter<Pd303DetailCardBean, BaseViewHolder>(R.layout.device_adapter_detail_card_item, data), DraggableModule {

    override fun convert(holder: BaseViewHolder, item: Pd303DetailCardBean) {
        val cardView = holder.getView<EcoCardView>(R.id.cardView)
        // Every branch of the when below assigns type, and the four nullable items start as null,
        // so only the one matching the type is set before setData.
        var type: CardType
        var itemValue: EcoCardItemValue? = null
        var itemTimeInterval: EcoCardItemTimeInterval? = null
        var itemDoubleEnergy: EcoCardItemDoubleEnergy? = null
        var itemEnv: EcoCardItemEnv? = null

        when (item.id) {
            3 -> {
                type = CardType.DOUBLE_ENERGY
                // Both bars need two readings; with fewer, the placeholder card below is shown
                // instead. This branch also reads dataArray[0] and dataArray[1] as the bar labels,
                // so it expects two entries there as well.
                if (item.energyArray.size > 1) {
                    val energy1 = item.energyArray[0].toFloat()
                    val energy2 = item.energyArray[1].toFloat()
                    // Bars are scaled against the larger reading so that it fills 100. Readings of
                    // 200 and 50 give a rate of 0.5 and bars of 100 and 25. When both readings are
                    // 0, the max is replaced by 100, which gives a rate of 1 and two bars of 0.
                    // Without this, 0/0 would produce NaN, and roundToInt throws on NaN.
                    val maxEnergy = maxOf(energy1, energy2).let { if (it == 0f) 100f else it }
                    val energyRate = 100 / maxEnergy
                    val energy1P = energy1 * energyRate
                    val energy2P = energy2 * energyRate
                    itemDoubleEnergy =
                        EcoCardItemDoubleEnergy(
                            DisplayFormat.formatValue(energy1, false),
                            DisplayFormat.getUnit(energy1),
                            item.dataArray[0].toString(),
                            energy1P.roundToInt(),
                            R.color.color_396FE5,
                            DisplayFormat.formatValue(energy2, false),
                            DisplayFormat.getUnit(energy2),
                            item.dataArray[1].toString(),
                            energy2P.roundToInt(),
                            R.color.color_396FE5,
                        )
                } else {
                    // The placeholder shows dashes, zero-length bars and the unit DisplayFormat
                    // gives for 0, in the same colour as the filled card.
                    itemDoubleEnergy =
                        EcoCardItemDoubleEnergy(
                            "-", DisplayFormat.getUnit(0f), "-",
                            0,
                            R.color.color_396FE5,
                            "-", DisplayFormat.getUnit(0f),
                            "-", 0,
                            R.color.color_396FE5,
                        )
                }
            }

            // Uses the same scaling and placeholder as id 3; only the colours differ, with the
            // first and second readings drawn in two separate colours.
            4 -> {
                type = CardType.DOUBLE_ENERGY
                if (item.energyArray.size > 1) {
                    val energy1 = item.energyArray[0].toFloat()
                    val energy2 = item.energyArray[1].toFloat()
                    val maxEnergy = maxOf(energy1, energy2).let { if (it == 0f) 100f else it }
                    val energyRate = 100 / maxEnergy
                    val energy1P = energy1 * energyRate
                    val energy2P = energy2 * energyRate
                    itemDoubleEnergy = EcoCardItemDoubleEnergy(
                        DisplayFormat.formatValue(energy1, false),
                        DisplayFormat.getUnit(energy1),
                        item.dataArray[0].toString(),
                        energy1P.roundToInt(),
                        R.color.color_00D15C,
                        DisplayFormat.formatValue(energy2, false),
                        DisplayFormat.getUnit(energy2),
                        item.dataArray[1].toString(),
                        energy2P.roundToInt(),
                        R.color.color_ffa400,
                    )
                } else {
                    itemDoubleEnergy = EcoCardItemDoubleEnergy(
                        "-", DisplayFormat.getUnit(0f), "-", 0,
                        R.color.color_00D15C,
                        "-", DisplayFormat.getUnit(0f), "-", 0,
                        R.color.color_ffa400,
                    )
                }
            }

            6 -> {
                type = CardType.ENV
                // Only the first dataArray entry is shown; an empty list shows a dash.
                itemEnv = if (item.dataArray.size > 0) {
                    EcoCardItemEnv(item.dataArray[0].toString(), R.drawable.pd_dashboard_tree)
                } else {
                    EcoCardItemEnv("-", R.drawable.pd_dashboard_tree)
                }
            }

            7 -> {
                // The interval layout needs both the cardInterval flag and two entries, which are
                // passed as the first and second interval texts along with tips. Otherwise the
                // card falls back to a single value.
                if (item.cardInterval && item.dataArray.size > 1) {
                    type = CardType.TIME_INTERVAL
                    itemTimeInterval =
                        EcoCardItemTimeInterval(
                            item.dataArray[0].toString(),
                            item.dataArray[1].toString(),
                            item.tips,
                        )
                } else {
                    type = CardType.VALUE
                    if (item.dataArray.size > 0) {
                        // Only a Float goes through DisplayFormat and gets a unit. Any other type
                        // is shown through toString with an empty unit, so an Int, for example, is
                        // never scaled.
                        if (item.dataArray[0] is Float) {
                            val value = item.dataArray[0] as Float
                            itemValue =
                                EcoCardItemValue(
                                    DisplayFormat.formatValue(value, false),
                                    DisplayFormat.getUnit(value),
                                    item.energyArray,
                                    item.lineColor,
                                    item.tips,
                                )
                        } else {
                            itemValue =
                                EcoCardItemValue(
                                    item.dataArray[0].toString(),
                                    "",
                                    item.energyArray,
                                    item.lineColor,
                                    item.tips,
                                )
                        }
                    } else {
                        itemValue =
                            EcoCardItemValue(
                                "-",
                                "",
                                item.energyArray,
                                item.lineColor,
                                item.tips,
                            )
                    }
                }
            }

            else -> {
                // VALUE is the default. Ids 8 and 0 change only the card type to SAVING; the value
                // itself is built below as for other ids, except that id 8 goes through
                // EleUtils.formatCost.
                type = CardType.VALUE
                if(item.id == 8 || item.id  == 0){
                    type = CardType.SAVING
                }
                if (item.id == 8) {
                    // 得电费
                    if (item.dataArray.size > 1) {
                        val token = try {
                            item.dataArray[0].toString()
                        } catch (e: Exception) {
                            "0"
                        }
                        // formatCost receives the text of dataArray[1] and of the first entry. Its
                        // pair is used swapped: second becomes the displayed value and first
                        // becomes the unit.
                        val pair = EleUtils.formatCost(item.dataArray[1].toString(), token)
                        val value = EcoCardBean.EcoCardItemValue(
                            pair.second, pair.first, item.energyArray, item.lineColor,item.tips
                        )
                        itemValue = value
                    } else {
                        // With fewer than two entries, the chart data is replaced by an empty list
                        // rather than item.energyArray.
                        itemValue = EcoCardBean
                            .EcoCardItemValue("-", "", ArrayList(), item.lineColor,item.tips)
                    }
                } else {
                    if (item.dataArray.size > 1) {
                        val token = try {
                            item.dataArray[0].toString()
                        } catch (e: Exception) {
                            "0"
                        }
                        // For the remaining ids, the first entry is the value text and the second
                        // is the unit text, both shown as they are.
                        val currency = item.dataArray[1].toString()
                        itemValue = EcoCardItemValue(
                            token,
                            currency,
                            item.energyArray,
                            item.lineColor,
                            item.tips
                        )
                    } else {
                        itemValue =
                            EcoCardItemValue(
                                "-",
                                "",
                                ArrayList(),
                                item.lineColor,
                                item.tips
                            )
                    }
                }
            }
        }
        // The sixth item slot is always passed as null, and the bean's electric listener is passed
        // through unchanged.
        cardView.setData(
            EcoCardBean(
                item.onLine,
                item.title,
                item.icon,
                type,
                itemValue,
                null,
                itemTimeInterval,
                itemDoubleEnergy,
                itemEnv,
                item.setElectricListener,
            ),
        )
    }

}
