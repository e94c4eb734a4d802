/*
 * Binds charger status rows into one of two layouts, an energy card or an icon-title-value row,
 * and the item's itemTag string decides which views are filled. convert first sets each tag's
 * text, images, visibility and colors, then calls applyTextColors, whose colors replace the branch
 * colors for titles and, on disabled rows, for values and descriptions. The energy branch builds
 * styled spans for live energy and charge time. When the item is disabled it returns early, so
 * applyTextColors never runs for a disabled energy row.
 */
package com.galrador.cp307module.ui.adapter

import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.cp307module.R
import com.galrador.cp307module.bean.ChargerDataItemValue
import com.galrador.cp307module.util.DurationFormatter

import density.DensityUtils

class ChargerDataItemAdapter(val list: MutableList<ChargerDataItemValue>) : BaseMultiItemQuickAdapter<ChargerDataItemValue, BaseViewHolder>(list) {
    init {
        // The layout comes from the item's type value. The tag_energy branch addresses
        // tvChargerEnergy views while the other branches address tvChargerItem views, so an item's
        // type and tag have to agree.
        addItemType(2, R.layout.cp_charger_item_energy_layout)
        addItemType(1, R.layout.cp_charger_item_layout)

        // A tap on the help icon goes to the adapter's child-click listener with the row position,
        // instead of counting as a click on the whole row.
        addChildClickViewIds(R.id.ivChargerItemSolarInfo)
    }

    override fun convert(
        holder: BaseViewHolder,
        item: ChargerDataItemValue,
    ) {
        // Tags other than these three set nothing here. Such a row only gets applyTextColors, and
        // that call also does nothing when the tag is empty.
        when (item.itemTag) {
            "tag_timing" -> {
                holder.setImageResource(R.id.ivChargerItemImg, item.itemImgId)
                holder.setGone(R.id.ivChargerItemSolarInfo, true)
                holder.setText(R.id.tvChargerItemTitle, item.itemTitle)
                // 插槽时长标签
                if (item.itemTitle1.isNotEmpty()) {
                    holder.setVisible(R.id.tvChargerItemDesc, true)
                    holder.setTextColor(R.id.tvChargerItemDesc, ContextCompat.getColor(context, item.itemTitle1Color))
                    holder.setText(R.id.tvChargerItemDesc, item.itemTitle1)
                } else {
                    holder.setGone(R.id.tvChargerItemDesc, true)
                }

                // 插槽时长
                val tvValue = holder.getViewOrNull<AppCompatTextView>(R.id.tvChargerItemValue)
                if (tvValue != null) {
                    tvValue.text = item.itemValue
                    tvValue.textSize = item.itemValueTxtSize
                    tvValue.setTextColor(ContextCompat.getColor(tvValue.context, item.itemValueTxtColor))
                }
            }

            "tag_charge_mode" -> {
                holder.setImageResource(R.id.ivChargerItemImg, item.itemImgId)
                holder.setGone(R.id.tvChargerItemDesc, true)
                holder.setText(R.id.tvChargerItemTitle, item.itemTitle)
                if (item.itemEnable) {
                    holder.setTextColor(R.id.tvChargerItemValue, ContextCompat.getColor(context, R.color.color_ffffff_92))
                } else {
                    holder.setTextColor(R.id.tvChargerItemValue, ContextCompat.getColor(context, R.color.color_FFFFFF_34))
                }
                holder.setText(R.id.tvChargerItemValue, item.itemValue)

                // When the help icon is shown, its drawable follows itemEnable. When it is hidden
                // it is set to gone, so it takes no space in the row.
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
            }

            "tag_energy" -> {
                holder.setText(R.id.tvChargerEnergyTitle, item.itemTitle)
                holder.setText(R.id.tvChargerTimeTitle, item.itemTitle1)

                // A disabled energy card shows a dash for both readings and returns at once. The
                // closing applyTextColors call is skipped, so the colors set here are final.
                if (!item.itemEnable) {
                    // 标题
                    holder.setTextColor(R.id.tvChargerEnergyTitle, ContextCompat.getColor(context, R.color.color_FFFFFF_34))
                    holder.setTextColor(R.id.tvChargerTimeTitle, ContextCompat.getColor(context, R.color.color_FFFFFF_34))

                    // 能量
                    holder.setTextColor(R.id.tvChargerEnergy, ContextCompat.getColor(context, R.color.color_ffffff_92))
                    holder.setText(R.id.tvChargerEnergy, "-")

                    // 时间
                    holder.setTextColor(R.id.tvChargerTime, ContextCompat.getColor(context, R.color.color_ffffff_92))
                    holder.setText(R.id.tvChargerTime, "-")
                    return
                } else {
                    // 标题
                    holder.setTextColor(R.id.tvChargerEnergyTitle, ContextCompat.getColor(context, R.color.color_FFFFFF_60))
                    holder.setTextColor(R.id.tvChargerTimeTitle, ContextCompat.getColor(context, R.color.color_FFFFFF_60))

                    // 实时能量
                    val valueColor: Int
                    val unitColor: Int
                    // While itemChargeState is true, the number and its unit both use the green
                    // resource. Otherwise they use two different white resources.
                    if (item.itemChargeState) {
                        valueColor = R.color.color_00D15C
                        unitColor = R.color.color_00D15C
                    } else {
                        valueColor = R.color.color_ffffff_92
                        unitColor = R.color.color_FFFFFF_60
                    }
                    val tvEnergy = holder.getViewOrNull<TextView>(R.id.tvChargerEnergy)
                    // Builds two spans: the value, or a dash when itemValue is empty, at 20dp
                    // converted to pixels, then itemValueUnit at 14dp. Each color and size call
                    // follows its append because SpanUtils styles the text appended last.
                    SpanUtils.with(tvEnergy)
                        .append(item.itemValue.ifEmpty { "-" })
                        .setForegroundColor(ContextCompat.getColor(context, valueColor))
                        .setFontSize(DensityUtils.dp2px(context, 20f))
                        .append(item.itemValueUnit)
                        .setForegroundColor(ContextCompat.getColor(context, unitColor))
                        .setFontSize(DensityUtils.dp2px(context, 14f))
                        .create()

                    // 充电时间
                    val tvTime = holder.getViewOrNull<TextView>(R.id.tvChargerTime)
                    // An empty itemValue1 means no charge time, so a dash is shown with the minute
                    // unit. The dash span has no font size of its own and keeps the view's default
                    // size.
                    if (item.itemValue1.isEmpty()) {
                        SpanUtils.with(tvTime)
                            .append("-")
                            .setForegroundColor(ContextCompat.getColor(context, R.color.color_ffffff_92))
                            .append(context.getString(R.string.unit_minute_long))
                            .setForegroundColor(ContextCompat.getColor(context, R.color.color_FFFFFF_60))
                            .setFontSize(DensityUtils.dp2px(context, 14f))
                            .create()
                    } else {
                        // A non-empty itemValue1 must be a whole number for toInt, or toInt throws
                        // NumberFormatException. splitHourMinute returns hour and minute strings,
                        // and an empty part drops that unit. An empty hour part shows minutes with
                        // the minute unit, an empty minute part shows hours with the hour unit,
                        // and two filled parts show both pairs, hours first.
                        val (hours, minutes) = DurationFormatter.splitHourMinute(item.itemValue1.toInt())
                        if (hours.isEmpty()) {
                            SpanUtils.with(tvTime)
                                .append(minutes)
                                .setForegroundColor(ContextCompat.getColor(context, R.color.color_ffffff_92))
                                .append(context.getString(R.string.unit_minute_long))
                                .setForegroundColor(ContextCompat.getColor(context, R.color.color_FFFFFF_60))
                                .setFontSize(DensityUtils.dp2px(context, 14f))
                                .create()
                        } else if (minutes.isEmpty()) {
                            SpanUtils.with(tvTime)
                                .append(hours)
                                .setForegroundColor(ContextCompat.getColor(context, R.color.color_ffffff_92))
                                .append(context.getString(R.string.unit_hour_long))
                                .setForegroundColor(ContextCompat.getColor(context, R.color.color_FFFFFF_60))
                                .setFontSize(DensityUtils.dp2px(context, 14f))
                                .create()
                        } else {
                            SpanUtils.with(tvTime)
                                .append(hours)
                                .setForegroundColor(ContextCompat.getColor(context, R.color.color_ffffff_92))
                                .append(context.getString(R.string.unit_hour_long))
                                .setForegroundColor(ContextCompat.getColor(context, R.color.color_FFFFFF_60))
                                .setFontSize(DensityUtils.dp2px(context, 14f))
                                .append(minutes)
                                .setForegroundColor(ContextCompat.getColor(context, R.color.color_ffffff_92))
                                .append(context.getString(R.string.unit_minute_long))
                                .setForegroundColor(ContextCompat.getColor(context, R.color.color_FFFFFF_60))
                                .setFontSize(DensityUtils.dp2px(context, 14f))
                                .create()
                        }
                    }
                }
            }
        }

        // 统一设置颜色
        applyTextColors(item, holder)
    }

    /**
     * Sets the final colors after convert's branch work. Primary and secondary always resolve to
     * the same resource: the one named _60 when the item is enabled and _34 otherwise. For the
     * energy tag both titles are recolored. For any other non-empty tag the title is recolored,
     * and on disabled rows the value and description are too, overriding colors such as
     * itemValueTxtColor. Items with an empty tag are left as they are.
     */
    fun applyTextColors(item: ChargerDataItemValue, holder: BaseViewHolder) {
        // ✅ 公共颜色配置
        val primaryColor: Int
        val secondaryColor: Int
        if (item.itemEnable) {
            primaryColor = ContextCompat.getColor(context, R.color.color_FFFFFF_60)
            secondaryColor = primaryColor
        } else {
            primaryColor = ContextCompat.getColor(context, R.color.color_FFFFFF_34)
            secondaryColor = primaryColor
        }
        // ✅ 根据类型设置
        if (item.itemTag.isNotEmpty()) {
            when (item.itemTag) {
                "tag_energy" -> {
                    holder.setTextColor(R.id.tvChargerEnergyTitle, primaryColor)
                    holder.setTextColor(R.id.tvChargerTimeTitle, secondaryColor)
                    // Within convert, disabled energy rows return before reaching this method.
                    // This block therefore only takes effect when applyTextColors is called
                    // directly.
                    if (!item.itemEnable) {
                        holder.setTextColor(R.id.tvChargerEnergy, secondaryColor)
                        holder.setTextColor(R.id.tvChargerTime, secondaryColor)
                    }
                }

                else -> {
                    // 标题
                    holder.setTextColor(R.id.tvChargerItemTitle, primaryColor)
                    if (!item.itemEnable) {
                        holder.setTextColor(R.id.tvChargerItemValue, secondaryColor)
                        holder.setTextColor(R.id.tvChargerItemDesc, secondaryColor)
                    }
                }
            }
        }
    }
}
