/*
 * Shows a scene's conditions in two row types: TYPE_CONDITION rows reuse the detail layout and
 * TYPE_CHOICE rows show only a title. The adapter starts with null data, and the init block
 * registers both layouts, so each item must report itemType 1 or 2. A condition row loads its
 * remote icon or falls back to a resource id; conditionType 3 may then swap in the condition's own
 * icon, while other types get padding and a hidden offline badge. convertDeviceProperty then lays
 * device status text over rows whose property is a device property, and hasChoiceItem lets callers
 * ask whether any choice row is present.
 */
package com.galrador.automation.adapter

import android.content.res.ColorStateList
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.automation.R
import com.galrador.automation.bean.ConditionInfo
import com.galrador.automation.bean.conditionProperty.ConditionDeviceProperty
import com.galrador.base.utils.DateUtils2
import com.galrador.base.utils.LogUtils
import com.galrador.common.utils.TempCommonUtils

import image.ImageLoader2

import density.DensityUtils

class AutoDetailConditionAdapter :
    BaseMultiItemQuickAdapter<ConditionInfo, BaseViewHolder>(null) {

    companion object {
        const val LOG_TAG = "AutoDetailConditionAdapter"
        const val TYPE_CONDITION = 1
        const val TYPE_CHOICE = 2
    }

    init {
        addItemType(TYPE_CONDITION, R.layout.auto_item_detail)
        addItemType(TYPE_CHOICE, R.layout.auto_item_detail_choice)
    }

    override fun convert(holder: BaseViewHolder, item: ConditionInfo) {
        when (item.itemType) {
            TYPE_CONDITION -> {

                // Every bind of a condition row is logged with the whole item.
                LogUtils.d(LOG_TAG, "convert item: $item")
                resetDetailRow(holder)
                if (!DateUtils2.isEmpty(item.iconUrl)) {
                    ImageLoader2.loadImage(
                        context,
                        item.iconUrl,
                        holder.getView(R.id.ivIcon)
                    )
                } else {
                    holder.setImageResource(R.id.ivIcon, item.iconResId)
                }

                holder.setText(
                    R.id.tvTitle,
                    TempCommonUtils.formatName(item.title)
                )
                // The subtitle is hidden when desc is null or empty, and it stays hidden even if
                // convertDeviceProperty later writes a device name into it.
                holder.setText(R.id.tvSubTitle, item.desc).setGone(
                    R.id.tvSubTitle, item.desc.isNullOrEmpty()
                )
                // For conditionType 3, a non-empty condition icon replaces the one loaded above;
                // an empty or null icon keeps the first one, and this branch leaves the padding
                // and the badge as they were.
                if (item.condition?.conditionType == 3) {
                    item.condition?.icon?.let {
                        if (it.isNotEmpty()) {
                            ImageLoader2.loadImage(
                                context,
                                it,
                                holder.getView(R.id.ivIcon)
                            )
                        }
                    }
                } else {
                    // dp2px converts 5dp into pixels, so on a screen of density 3 every side gets
                    // 15 px.
                    val padding = DensityUtils.dp2px(context, 5f)
                    holder.getView<ImageView>(R.id.ivIcon).apply {
                        setPadding(padding, padding, padding, padding)
                    }
                    // The badge hidden here can be shown again by convertDeviceProperty when the
                    // device status is 0.
                    holder.setVisible(R.id.ivDeviceOffline, false)
                }
                convertDeviceProperty(holder, item)
            }

            // Choice rows bind nothing but their title.
            TYPE_CHOICE -> holder.setText(R.id.tvChoiceTitle, item.title)
        }

    }

    /**
     * 是否存在选择类型的条件项
     */
    fun hasChoiceItem(): Boolean {
        // Returns true when the first choice item is found; null or empty data gives false.
        return data?.firstOrNull { it.itemType == TYPE_CHOICE } != null
    }

    /**
     * Does nothing unless the condition holds a ConditionDeviceProperty, so other rows keep the
     * desc subtitle. The badge follows deviceStatus 0. A bound, offline device gets the offline
     * prefix and a softer subtitle colour. An unbound device gets the unbind prefix, a dimmed
     * title, a coloured subtitle, no badge and a container that ignores clicks.
     */
    private fun convertDeviceProperty(
        helper: BaseViewHolder,
        item: ConditionInfo
    ) {
        item.condition?.let {
            if (it.conditionProperty is ConditionDeviceProperty) {
                val property = it.conditionProperty as ConditionDeviceProperty

                var deviceName = property.deviceName
                helper.setVisible(
                    R.id.ivDeviceOffline,
                    it.deviceStatus == 0
                )
                // A boundStatus other than 0 or 1 falls through both branches and leaves the plain
                // device name.
                if (it.boundStatus == 1) {
                    if (it.deviceStatus == 0) {
                        deviceName =
                            "(" + context.getString(R.string.automation_select_device_offline) + ")" + deviceName
                        context?.let {
                            helper.getView<TextView>(R.id.tvSubTitle)
                                ?.setTextColor(
                                    ContextCompat.getColor(
                                        it,
                                        R.color.color_a6ffffff
                                    )
                                )
                        }

                    }
                }
                if (it.boundStatus == 0) {
                    deviceName = "(" + context.getString(R.string.automation_edit_unbind) + ")" + deviceName
                    //未绑定
                    context?.let {
                        helper.getView<TextView>(R.id.tvTitle)
                            ?.setTextColor(
                                ContextCompat.getColor(it, R.color.color_FFFFFF_34)
                            )
                    }
                    helper.setVisible(R.id.ivDeviceOffline, false)
                    context?.let {
                        helper.getView<TextView>(R.id.tvSubTitle)
                            ?.setTextColor(ContextCompat.getColor(it, R.color.widget_color_ffff3d00))
                    }
                    helper.getView<ConstraintLayout>(R.id.itemContainer)?.isClickable = false
                }
                // This replaces the desc text set in convert but not its visibility.
                helper.setText(R.id.tvSubTitle, deviceName)
            }
        }

    }

}

/**
 * Gives an auto_item_detail row back the title and subtitle colours, icon padding and clickable
 * container it was inflated with, which a bind for an unbound or offline device changes, so a
 * recycled row does not keep them.
 */
internal fun resetDetailRow(holder: BaseViewHolder) {
    val title = holder.getView<TextView>(R.id.tvTitle)
    val subTitle = holder.getView<TextView>(R.id.tvSubTitle)
    val icon = holder.getView<ImageView>(R.id.ivIcon)
    val container = holder.getView<ConstraintLayout>(R.id.itemContainer)
    val defaults = holder.itemView.getTag(R.id.itemContainer) as? Array<*> ?: arrayOf(
        title.textColors, subTitle.textColors, icon.paddingLeft, icon.paddingTop,
        icon.paddingRight, icon.paddingBottom, container.isClickable
    ).also { holder.itemView.setTag(R.id.itemContainer, it) }
    title.setTextColor(defaults[0] as ColorStateList)
    subTitle.setTextColor(defaults[1] as ColorStateList)
    icon.setPadding(defaults[2] as Int, defaults[3] as Int, defaults[4] as Int, defaults[5] as Int)
    container.isClickable = defaults[6] as Boolean
}
