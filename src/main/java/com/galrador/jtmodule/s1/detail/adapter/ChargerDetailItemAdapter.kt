/*
 * Binds the charger detail rows with two layouts (itemType 2 for energy, 1 for a charger item),
 * but chooses what to fill by itemTag: charge mode, timing or energy. Each branch fills only its
 * own views. When itemEnable is false, it greys the texts with fixed 34% and 50% white color
 * resources and shows "-" in place of values. Energy and duration text is built with SpanUtils
 * chains that place the number and its unit in one TextView, with the main and unit colors and
 * dp-based sizes passed alongside. Only the solar info icon is registered for item-child clicks.
 */
package com.galrador.jtmodule.s1.detail.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.jtmodule.R
import com.galrador.cp307module.bean.ChargerDataItemValue as ChargerDetailItemValue
import com.galrador.jtmodule.util.UnitCastUtil
import density.DensityUtils

class ChargerDetailItemAdapter(val itemList:MutableList<ChargerDetailItemValue>) :
    BaseMultiItemQuickAdapter<ChargerDetailItemValue,BaseViewHolder>(itemList) {

    init {
        addItemType(2,R.layout.jt_cp_common_charger_item_energy_layout)
        addItemType(1,R.layout.jt_cp_charger_item_layout)

        addChildClickViewIds(R.id.ivChargerItemSolarInfo)
    }

    override fun convert(holder: BaseViewHolder, item: ChargerDetailItemValue) {
        // An item whose tag matches none of these branches gets no binding at all.
        when(item.itemTag){
            "tag_charge_mode" ->{
                holder.setImageResource(R.id.ivChargerItemImg,item.itemImgId)
                holder.setText(R.id.tvChargerItemTitle,item.itemTitle)
                holder.setText(R.id.tvChargerItemValue,item.itemValue)
                // The info icon shows only when itemShowInfoFlag is set. A disabled item swaps it
                // for the disabled image, so the click target stays visible but looks inactive.
                if(item.itemShowInfoFlag){
                    holder.setVisible(R.id.ivChargerItemSolarInfo,true)
                    if(item.itemEnable){
                        holder.setImageResource(R.id.ivChargerItemSolarInfo,R.drawable.jt_icon_help_yellow_25)
                    }else{
                        holder.setImageResource(R.id.ivChargerItemSolarInfo,R.drawable.jt_icon_help_disable_25)
                    }
                }else{
                    holder.setGone(R.id.ivChargerItemSolarInfo,true)
                }
                if(!item.itemEnable){
                    holder.setTextColor(R.id.tvChargerItemTitle,ContextCompat.getColor(context,R.color.color_FFFFFF_34))
                    holder.setTextColor(R.id.tvChargerItemValue,ContextCompat.getColor(context,R.color.color_FFFFFF_50))
                }else{
                    holder.setTextColor(R.id.tvChargerItemTitle,ContextCompat.getColor(context,item.itemTitleColor))
                    holder.setTextColor(R.id.tvChargerItemValue,ContextCompat.getColor(context,item.itemValueTxtColor))
                }
            }
            "tag_timing" ->{
                holder.setImageResource(R.id.ivChargerItemImg,item.itemImgId)
                holder.setGone(R.id.ivChargerItemSolarInfo,true)
                holder.setText(R.id.tvChargerItemTitle,item.itemTitle)
                // A disabled row replaces the value with "-" and greys the title. An enabled row
                // takes its title and value colors from the item's own resource ids, which must be
                // valid color resources.
                if(!item.itemEnable){
                    holder.setTextColor(R.id.tvChargerItemTitle,ContextCompat.getColor(context,R.color.color_FFFFFF_34))
                    holder.setText(R.id.tvChargerItemValue,"-")
                    holder.setTextColor(R.id.tvChargerItemValue,ContextCompat.getColor(context,R.color.color_FFFFFF_50))
                }else{
                    holder.setTextColor(R.id.tvChargerItemTitle,ContextCompat.getColor(context,item.itemTitleColor))
                    holder.setText(R.id.tvChargerItemValue,item.itemValue)
                    holder.setTextColor(R.id.tvChargerItemValue,ContextCompat.getColor(context,item.itemValueTxtColor))
                }
            }
            "tag_energy" ->{
                // A disabled energy row shows "-" for both energy and time.
                if(!item.itemEnable){
                    holder.setTextColor(R.id.tvChargerEnergyTitle,ContextCompat.getColor(context,R.color.color_FFFFFF_34))
                    holder.setTextColor(R.id.tvChargerTimeTitle,ContextCompat.getColor(context,R.color.color_FFFFFF_34))
                    holder.setTextColor(R.id.tvChargerEnergy,ContextCompat.getColor(context,R.color.color_FFFFFF_50))
                    holder.setText(R.id.tvChargerEnergy,"-")
                    holder.setTextColor(R.id.tvChargerTime,ContextCompat.getColor(context,R.color.color_FFFFFF_50))
                    holder.setText(R.id.tvChargerTime,"-")
                }else{
                    val mainTxtColor = ContextCompat.getColor(context,R.color.color_ffffff_92)
                    val unitColor = ContextCompat.getColor(context,R.color.color_FFFFFF_60)
                    val tvChargerEnergy = holder.getViewOrNull<TextView>(R.id.tvChargerEnergy)
                    // The energy number falls back to "-" when empty and is followed by
                    // itemValueUnit, with dp2px of 20 for the number and 14 for the unit.
                    SpanUtils.with(tvChargerEnergy)
                        .append(item.itemValue.ifEmpty { "-" }).setForegroundColor(mainTxtColor).setFontSize(DensityUtils.dp2px(context,20f))
                        .append(item.itemValueUnit).setForegroundColor(unitColor).setFontSize(DensityUtils.dp2px(context,14f))
                        .create()
                    val tvChargerTime = holder.getViewOrNull<TextView>(R.id.tvChargerTime)
                    // An empty itemValue1 prints "-" followed by the minute unit.
                    if(item.itemValue1.isEmpty()){
                        SpanUtils.with(tvChargerTime)
                            .append("-").setForegroundColor(mainTxtColor)
                            .append(context.getString(R.string.unit_minute_long)).setForegroundColor(unitColor).setFontSize(DensityUtils.dp2px(context,14f))
                            .create()
                    }else{
                        // itemValue1 must be an integer string, because toInt throws
                        // NumberFormatException otherwise. The pair is read as hours and minutes:
                        // an empty first part prints only minutes, an empty second part prints
                        // only hours, and otherwise both are printed with their units.
                        val timePair = UnitCastUtil.splitHoursMinutes(item.itemValue1.toInt())
                        if(timePair.first.isEmpty()){
                            SpanUtils.with(tvChargerTime)
                                .append(timePair.second).setForegroundColor(mainTxtColor)
                                .append(context.getString(R.string.unit_minute_long)).setForegroundColor(unitColor).setFontSize(DensityUtils.dp2px(context,14f))
                                .create()
                        }else if(timePair.second.isEmpty()){
                            SpanUtils.with(tvChargerTime)
                                .append(timePair.first).setForegroundColor(mainTxtColor)
                                .append(context.getString(R.string.unit_hour_long)).setForegroundColor(unitColor).setFontSize(DensityUtils.dp2px(context,14f))
                                .create()
                        }else{
                            SpanUtils.with(tvChargerTime)
                                .append(timePair.first).setForegroundColor(mainTxtColor)
                                .append(context.getString(R.string.unit_hour_long)).setForegroundColor(unitColor).setFontSize(DensityUtils.dp2px(context,14f))
                                .append(timePair.second).setForegroundColor(mainTxtColor)
                                .append(context.getString(R.string.unit_minute_long)).setForegroundColor(unitColor).setFontSize(DensityUtils.dp2px(context,14f))
                                .create()
                        }
                    }

                }
            }
        }
    }
}
