/*
 * Binds settings rows into four layouts chosen by the item's itemType: section title, switch,
 * navigation and single button. convert sets the title, gives switch and navigation rows a grouped
 * card look from their first and last flags, and fills the views for each type. It then calls
 * applyItemAlpha to dim rows. editable is only read during binding, so a change to it shows on
 * rows only when they are bound again. Taps on the switch and the tip icon go to the child-click
 * listener.
 */
package com.galrador.cp307module.ui.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.cp307module.R
import com.galrador.cp307module.bean.ChargerSettingItemValue

import density.DensityUtils

class ChargerSettingItemAdapter(val list: MutableList<ChargerSettingItemValue>) : BaseMultiItemQuickAdapter<ChargerSettingItemValue, BaseViewHolder>(list) {
    /**
     * When false, switches and most right-hand texts are hidden and rows are dimmed to 0.4 alpha.
     */
    var editable: Boolean = false

    init {
        addItemType(0, R.layout.cp_setting_item_title)
        addItemType(1, R.layout.cp_setting_item_switch)
        addItemType(2, R.layout.cp_setting_item_navi)
        addItemType(3, R.layout.cp_setting_item_single_button)

        addChildClickViewIds(R.id.cbItemSwitch, R.id.ivSettingItemTip)
    }

    override fun convert(
        holder: BaseViewHolder,
        item: ChargerSettingItemValue,
    ) {
        // 设置标题
        holder.setText(R.id.tvSettingItem, item.itemTitle)

        if (item.showTitle) {
            holder.setVisible(R.id.tvSettingItem, true)
        } else {
            holder.setGone(R.id.tvSettingItem, true)
        }

        // Only switch and navigation rows get the grouped card styling. Title and button rows keep
        // their layout's own look.
        if (item.itemType != 3 && item.itemType != 0) {
            // 分割线 + 背景
            when {
                item.isFirstItem && item.isLastItem -> {
                    // 只有一项
                    holder.setGone(R.id.vItemSplitLine, true)
                    holder.setBackgroundResource(R.id.llItemRoot, R.drawable.bg_corner_1d1d1f_12)
                }

                item.isFirstItem -> {
                    holder.setGone(R.id.vItemSplitLine, true)
                    holder.setBackgroundResource(R.id.llItemRoot, R.drawable.bg_corner_1d1d1f_12_top)
                }

                else -> {
                    holder.setVisible(R.id.vItemSplitLine, true)
                    holder.setBackgroundColor(R.id.llItemRoot, ContextCompat.getColor(context, R.color.color_1d1d1f))
                }
            }

            // This means "last but not also first". It replaces the flat color from the else
            // branch with the bottom-rounded background.
            if (!(item.isFirstItem && item.isLastItem) && item.isLastItem) {
                holder.setBackgroundResource(R.id.llItemRoot, R.drawable.bg_corner_1d1d1f_12_bottom)
            }
        }

        when (item.itemType) {
            2 -> {
                holder.setGone(R.id.ivSettingItemTip, true)

                if (item.showNextArrow) {
                    holder.setVisible(R.id.tvItemArrow, true)
                } else {
                    holder.setGone(R.id.tvItemArrow, true)
                }

                // While editable, right text appears only for the listed tags and only when
                // itemRightText is non-empty. When not editable, only the space_set row keeps its
                // text, even if hasItemRightText is false.
                if (item.hasItemRightText && editable) {
                    holder.setVisible(R.id.tvItemNext, true)
                    when (item.itemTag) {
                        "modifyName", "charge_current", "temp_unit", "length_unit", "weight_unit", "load_balance", "device_14a_control", "space_set", "charger_lock" -> {
                            // 设置右边文字
                            if (item.itemRightText.isNullOrEmpty()) {
                                holder.setGone(R.id.tvItemNext, true)
                            } else {
                                holder.setText(R.id.tvItemNext, item.itemRightText)
                            }
                        }

                        else -> {
                            holder.setGone(R.id.tvItemNext, true)
                        }
                    }
                } else {
                    if (item.itemTag == "space_set") {
                        if (item.itemRightText.isNullOrEmpty()) {
                            holder.setGone(R.id.tvItemNext, true)
                        } else {
                            holder.setVisible(R.id.tvItemNext, true)
                            holder.setText(R.id.tvItemNext, item.itemRightText)
                        }
                    } else {
                        holder.setGone(R.id.tvItemNext, true)
                    }
                }

                // The upgrade badge shows only on the upgrade_firmware row with itemUpgradeFlag
                // set. It is hidden on every other navigation row.
                if (item.itemTag == "upgrade_firmware") {
                    if (item.itemUpgradeFlag) {
                        holder.setVisible(R.id.ivUpgradeTip, true)
                    } else {
                        holder.setGone(R.id.ivUpgradeTip, true)
                    }
                } else {
                    holder.setGone(R.id.ivUpgradeTip, true)
                }
            }

            1 -> {
                if (item.hasItemInfoFlag) {
                    holder.setVisible(R.id.ivSettingItemTip, true)
                } else {
                    holder.setGone(R.id.ivSettingItemTip, true)
                }

                // The checkbox's checked and enabled states are copied from the item on every
                // bind. Outside edit mode the switch is gone.
                if (editable) {
                    val cbItem: CheckBox = holder.getView(R.id.cbItemSwitch)
                    cbItem.visibility = View.VISIBLE
                    cbItem.isChecked = item.itemSwitchState
                    cbItem.isEnabled = item.itemEnable
                } else {
                    holder.setGone(R.id.cbItemSwitch, true)
                }
            }

            3 -> {
                // The cast to RecyclerView.LayoutParams works only while llSettingSingleBtn is the
                // row's root view, since only the root gets its params from the RecyclerView.
                // Otherwise it throws ClassCastException.
                if (item.itemTag.contains("unlink")) {
                    // 底部边距设为60dp
                    val rootView = holder.getView<LinearLayout>(R.id.llSettingSingleBtn)
                    val layoutParams = rootView.layoutParams
                    val newLayoutParams = layoutParams as RecyclerView.LayoutParams
                    newLayoutParams.bottomMargin = DensityUtils.dp2px(context, 60f)
                    rootView.layoutParams = newLayoutParams
                }
            }
        }

        applyItemAlpha(holder, item)
    }

    fun applyItemAlpha(
        holder: BaseViewHolder,
        item: ChargerSettingItemValue,
    ) {
        // Only editable and itemEnable both true give 1. For example, editable with itemEnable
        // false gives 0.4.
        val itemAlpha = if (editable && item.itemEnable) {
            1f
        } else {
            0.4f
        }

        when (item.itemType) {
            3 -> {}
            0 -> {}
            else -> {
                // 标题文字
                val tvItem = holder.getView<TextView>(R.id.tvSettingItem)
                tvItem.alpha = itemAlpha
                if (item.itemType == 2) {
                    val arrow = holder.getView<ImageView>(R.id.tvItemArrow)
                    if (item.itemTag.isNullOrEmpty()) {
                        arrow.alpha = itemAlpha
                    } else {
                        // The space_set row stays fully opaque whatever editable or itemEnable
                        // are. This matches convert, which keeps its right text visible outside
                        // edit mode.
                        if (item.itemTag == "space_set") {
                            tvItem.alpha = 1f
                            arrow.alpha = 1f
                        } else {
                            arrow.alpha = itemAlpha
                        }
                    }
                }
            }
        }
    }
}
