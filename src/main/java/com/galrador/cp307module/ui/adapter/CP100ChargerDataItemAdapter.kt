/*
 * Binds charger status rows into a RecyclerView, choosing per row between an energy summary layout
 * and a common icon, title and value layout. The adapter's list holds the shared data. Convert
 * reads each ChargerDataItemValue and branches on itemTag, so the tag decides which views are
 * touched while the item type decides which layout was inflated. Disabled items and items with
 * itemDpuStyle set are painted with the dimmed colour resources instead of the item's own colours.
 * The help icon on charge-mode rows is wired for child clicks that the host screen handles.
 */
package com.galrador.cp307module.ui.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.cp307module.R
import com.galrador.cp307module.bean.ChargerDataItemValue
import com.galrador.cp307module.util.DurationFormatter
import density.DensityUtils

class CP100ChargerDataItemAdapter(val list: MutableList<ChargerDataItemValue>) :
    BaseMultiItemQuickAdapter<ChargerDataItemValue, BaseViewHolder>(list) {

    /**
     * Type 2 inflates the energy layout and type 1 the common row layout. Convert switches on
     * itemTag rather than on the type, so a tag_energy item needs type 2 and the other tags need
     * type 1, otherwise the views each branch sets are not in the row.
     */
    init {
        addItemType(2, R.layout.cp_common_charger_item_energy_layout)
        addItemType(1, R.layout.cp_common_charger_item_layout)
        // Registering the help icon lets the host's child click listener receive its taps; the
        // icon is only visible on tag_charge_mode rows with itemShowInfoFlag set.
        addChildClickViewIds(R.id.ivChargerItemSolarInfo)
    }

    override fun convert(holder: BaseViewHolder, item: ChargerDataItemValue) {
        // For a tag other than the three below no branch runs, so the row keeps whatever it was
        // bound with before.
        when (item.itemTag) {
            //累计电量，时间
            "tag_energy" -> {
                // A disabled energy row shows a dash for both energy and time, adds no units, and
                // dims both titles and values.
                if (!item.itemEnable) {
                    holder.setTextColor(R.id.tvChargerEnergyTitle, ContextCompat.getColor(context, R.color.color_FFFFFF_34))
                    holder.setTextColor(R.id.tvChargerTimeTitle, ContextCompat.getColor(context, R.color.color_FFFFFF_34))
                    holder.setTextColor(R.id.tvChargerEnergy, ContextCompat.getColor(context, R.color.color_FFFFFF_50))
                    holder.setText(R.id.tvChargerEnergy, "-")
                    holder.setTextColor(R.id.tvChargerTime, ContextCompat.getColor(context, R.color.color_FFFFFF_50))
                    holder.setText(R.id.tvChargerTime, "-")
                } else {
                    val valueColor = ContextCompat.getColor(context, R.color.color_ffffff_92)
                    val unitColor = ContextCompat.getColor(context, R.color.color_FFFFFF_60)
                    // Builds one spannable: the value, or a dash when it is empty, in valueColor
                    // at 20 dp, then itemValueUnit in unitColor at 14 dp, with both sizes
                    // converted to pixels through DensityUtils.
                    SpanUtils.with(holder.getViewOrNull<TextView>(R.id.tvChargerEnergy))
                        .append(item.itemValue.ifEmpty { "-" } )
                        .setForegroundColor(valueColor)
                        .setFontSize(DensityUtils.dip2px(context, 20f))
                        .append(item.itemValueUnit)
                        .setForegroundColor(unitColor)
                        .setFontSize(DensityUtils.dip2px(context, 14f))
                        .create()
                    val tvChargerTime = holder.getViewOrNull<TextView>(R.id.tvChargerTime)
                    // With no time value, a dash is shown followed by the minute unit.
                    if (item.itemValue1.isEmpty()) {
                        SpanUtils.with(tvChargerTime)
                            .append("-")
                            .setForegroundColor(valueColor)
                            .append(context.getString(R.string.unit_minute_long))
                            .setForegroundColor(unitColor)
                            .setFontSize(DensityUtils.dip2px(context, 14f))
                            .create()
                    } else {
                        // itemValue1 is parsed with toInt, so any non-empty value must be an
                        // integer string or this throws NumberFormatException. The returned pair
                        // is read as hours text first and minutes text second, and an empty part
                        // drops both its number and its unit.
                        val pair = DurationFormatter.splitHourMinute(item.itemValue1.toInt())
                        // For example, a pair of ("", "45") renders as 45 plus the minute unit,
                        // ("2", "") as 2 plus the hour unit, and ("2", "5") reaches the last
                        // branch and shows both.
                        if (pair.first.isEmpty()) {
                            SpanUtils.with(tvChargerTime)
                                .append(pair.second)
                                .setForegroundColor(valueColor)
                                .append(context.getString(R.string.unit_minute_long))
                                .setForegroundColor(unitColor)
                                .setFontSize(DensityUtils.dip2px(context, 14f))
                                .create()
                        } else if (pair.second.isEmpty()) {
                            SpanUtils.with(tvChargerTime)
                                .append(pair.first)
                                .setForegroundColor(valueColor)
                                .append(context.getString(R.string.unit_hour_long))
                                .setForegroundColor(unitColor)
                                .setFontSize(DensityUtils.dip2px(context, 14f))
                                .create()
                        } else {
                            SpanUtils.with(tvChargerTime)
                                .append(pair.first)
                                .setForegroundColor(valueColor)
                                .append(context.getString(R.string.unit_hour_long))
                                .setForegroundColor(unitColor)
                                .setFontSize(DensityUtils.dip2px(context, 14f))
                                .append(pair.second)
                                .setForegroundColor(valueColor)
                                .append(context.getString(R.string.unit_minute_long))
                                .setForegroundColor(unitColor)
                                .setFontSize(DensityUtils.dip2px(context, 14f))
                                .create()
                        }
                    }
                }
            }

            "tag_charge_mode" -> {
                holder.setImageResource(R.id.ivChargerItemImg, item.itemImgId)
                holder.setText(R.id.tvChargerItemTitle, item.itemTitle)
                holder.setText(R.id.tvChargerItemValue, item.itemValue)
                // The help icon appears only when itemShowInfoFlag is set, with the yellow or the
                // disabled drawable following itemEnable; otherwise setGone removes it from the
                // layout.
                if (item.itemShowInfoFlag) {
                    holder.setVisible(R.id.ivChargerItemSolarInfo, true)
                    if (item.itemEnable) {
                        holder.setImageResource(R.id.ivChargerItemSolarInfo, R.drawable.cp_icon_help_yellow_25)
                    } else {
                        holder.setImageResource(R.id.ivChargerItemSolarInfo, R.drawable.cp_icon_help_disable_25)
                    }
                } else {
                    holder.setGone(R.id.ivChargerItemSolarInfo, true)
                }
                if (!item.itemEnable) {
                    holder.setTextColor(R.id.tvChargerItemTitle, ContextCompat.getColor(context, R.color.color_FFFFFF_34))
                    holder.setTextColor(R.id.tvChargerItemValue, ContextCompat.getColor(context, R.color.color_FFFFFF_50))
                }
                // itemDpuStyle applies the same dimmed colours as a disabled row, so either flag
                // alone dims the title and value.
                if (item.itemDpuStyle) {
                    holder.setTextColor(R.id.tvChargerItemTitle, ContextCompat.getColor(context, R.color.color_FFFFFF_34))
                    holder.setTextColor(R.id.tvChargerItemValue, ContextCompat.getColor(context, R.color.color_FFFFFF_50))
                } else if (item.itemEnable) {
                    holder.setTextColor(R.id.tvChargerItemTitle, ContextCompat.getColor(context, item.itemTitleColor))
                    holder.setTextColor(R.id.tvChargerItemValue, ContextCompat.getColor(context, item.itemValueTxtColor))
                }
            }

            "tag_timing" -> {
                holder.setImageResource(R.id.ivChargerItemImg, item.itemImgId)
                holder.setGone(R.id.ivChargerItemSolarInfo, true)
                // A disabled timing row shows a dash as its value and dims the title.
                if (!item.itemEnable) {
                    holder.setText(R.id.tvChargerItemTitle, item.itemTitle)
                    holder.setTextColor(R.id.tvChargerItemTitle, ContextCompat.getColor(context, R.color.color_FFFFFF_34))
                    holder.setText(R.id.tvChargerItemValue, "-")
                    holder.setTextColor(R.id.tvChargerItemValue, ContextCompat.getColor(context, R.color.color_FFFFFF_50))
                } else {
                    holder.setText(R.id.tvChargerItemTitle, item.itemTitle)
                    // When the row is enabled, itemDpuStyle overrides the item's own
                    // itemTitleColor and itemValueTxtColor with the dimmed colours. Those fields
                    // are colour resource ids, which are resolved through ContextCompat.getColor.
                    if (item.itemDpuStyle) {
                        holder.setTextColor(R.id.tvChargerItemTitle, ContextCompat.getColor(context, R.color.color_FFFFFF_34))
                    } else {
                        holder.setTextColor(R.id.tvChargerItemTitle, ContextCompat.getColor(context, item.itemTitleColor))
                    }
                    holder.setText(R.id.tvChargerItemValue, item.itemValue)
                    if (item.itemDpuStyle) {
                        holder.setTextColor(R.id.tvChargerItemValue, ContextCompat.getColor(context, R.color.color_FFFFFF_50))
                    } else {
                        holder.setTextColor(R.id.tvChargerItemValue, ContextCompat.getColor(context, item.itemValueTxtColor))
                    }
                }
            }
        }
    }
}
