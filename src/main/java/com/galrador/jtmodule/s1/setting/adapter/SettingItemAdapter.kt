/*
 * Binds rows of a settings list from S1SettingItemBean objects, using one of four row layouts and
 * styling each row by whether the user session reports the device online. The library calls
 * convert for each row shown. convert sets text, visibility, backgrounds and margins for the row's
 * layout type and online state, then always ends with applyItemAlpha, which dims the row and
 * enables or disables its controls. Rows are recycled, so most branches set a view both ways
 * (visible or gone, margin 20dp or 0). That keeps a reused row from carrying over the previous
 * row's look.
 */
package com.galrador.jtmodule.s1.setting.adapter

import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.jtmodule.R
import com.galrador.jtmodule.s1.bean.S1SettingItemBean
import session.UserSession
import com.galrador.base.utils.DensityUtils

/**
 * The base adapter picks each row's layout from the bean's itemType, while convert branches on
 * layoutType, so a bean needs both set to the same number to be styled to match its layout.
 */
class SettingItemAdapter(list: MutableList<S1SettingItemBean>) : BaseMultiItemQuickAdapter<S1SettingItemBean, BaseViewHolder>(
    list
) {
    init {
        // These numbers are keys matched against each bean's itemType. 0 is a title, 1 a switch, 2
        // a navigation row and 3 a single button; the order of registration does not matter.
        addItemType(0, R.layout.jt_s1_setting_item_title)
        addItemType(2, R.layout.jt_s1_setting_item_navi)
        addItemType(1, R.layout.jt_s1_setting_item_switch)
        addItemType(3, R.layout.jt_s1_setting_item_single_button) //如：解绑按钮
        // Taps on the switch and the info icon are reported through the adapter's child-click
        // listener, so the host handles toggling and tips, not this adapter.
        addChildClickViewIds(R.id.cb_item_switch, R.id.iv_setting_item_tip)
    }

    override fun convert(holder: BaseViewHolder, item: S1SettingItemBean) {
        // Single-button rows skip the title text and all other styling below; only their margin
        // may change here.
        if (item.layoutType == 3) { //单个按钮（如：解绑按钮）
            // Only tags beginning with "unlink" get the 60dp bottom margin, so such a button sits
            // clear of the list's end.
            if (item.itemTag.startsWith("unlink")) {
                val llSingleBtn = holder.getView<LinearLayout>(R.id.ll_setting_single_btn)
                val lp = llSingleBtn.layoutParams as RecyclerView.LayoutParams
                // dp2px converts the density-independent size to pixels, so the gap looks the same
                // on any screen density.
                lp.bottomMargin = DensityUtils.dp2px(context, 60f)
                llSingleBtn.layoutParams = lp
            } else {
                val llSingleBtn = holder.getView<LinearLayout>(R.id.ll_setting_single_btn)
                val lp = llSingleBtn.layoutParams as RecyclerView.LayoutParams
                lp.bottomMargin = 0
                llSingleBtn.layoutParams = lp
            }
        } else {
            val tvSettingItem = R.id.tv_setting_item
            //标题栏
            holder.setText(tvSettingItem, item.itemTitle)
            // Online and offline rows differ in which extras they show. Type 0 title rows match no
            // branch below and only get their text.
            if (UserSession.getInstance().isOnline()) { //在线状态
                when (item.layoutType) {
                    2 -> {
                        holder.setGone(R.id.iv_setting_item_tip, true)
                        // Grouped rows form one rounded card. With three items, the first gets a
                        // top-rounded background and no divider, the middle a divider and flat
                        // colour, and the last a divider and bottom-rounded background. A lone
                        // item is rounded on all corners.
                        if (item.isFirstItem && item.isLastItem) {
                            holder.setGone(R.id.vItemSplitLine, true)
                            holder.setBackgroundResource(R.id.llItemRoot, R.drawable.bg_corner_1d1d1f_12)
                        } else if (item.isFirstItem) {
                            holder.setGone(R.id.vItemSplitLine, true)
                            holder.setBackgroundResource(R.id.llItemRoot, R.drawable.bg_corner_1d1d1f_12_top)
                        } else {
                            holder.setVisible(R.id.vItemSplitLine, true)
                            holder.setBackgroundColor(
                                R.id.llItemRoot,
                                ContextCompat.getColor(context, R.color.color_1d1d1f)
                            )

                            // Runs after the flat colour is set, so for the last item the rounded
                            // drawable replaces that colour.
                            if (item.isLastItem) {
                                holder.setBackgroundResource(R.id.llItemRoot, R.drawable.bg_corner_1d1d1f_12_bottom)
                            }
                        }

                        // Both branches are needed so a recycled row does not keep the previous
                        // row's arrow.
                        if (item.showNextArrow) {
                            holder.setVisible(R.id.tv_item_arrow, true)
                        } else {
                            holder.setGone(R.id.tv_item_arrow, true)
                        }

                        if (!item.hasItemRightText) {
                            holder.setGone(R.id.tv_item_next, true)
                        } else {
                            val tvItemNext = R.id.tv_item_next
                            holder.setVisible(tvItemNext, true)

                            // Only these tags may show a right-hand value; any other tag hides it
                            // even when hasItemRightText is true.
                            if (item.itemTag == "modifyName" || item.itemTag == "backup_soc" || item.itemTag == "control_mode" || item.itemTag == "system_info" || item.itemTag == "cycle_start" || item.itemTag == "temp_unit" || item.itemTag == "cost" || item.itemTag == "discharge_charge_level" || item.itemTag == "reserve_soc" || item.itemTag == "sys_brightness" || item.itemTag == "length_unit" || item.itemTag == "weight_unit" || item.itemTag == "tou_set" || item.itemTag == "space_set") {
                                // A null or empty value hides the label, so a value not yet loaded
                                // leaves no blank gap.
                                if (item.itemRightText.isNullOrEmpty()) {
                                    holder.setGone(tvItemNext, true)
                                } else {
                                    holder.setText(tvItemNext, item.itemRightText)
                                }
                            } else { //其他非动态修改右边标题，不显示右边标题
                                holder.setGone(tvItemNext, true)
                            }
                        }

                        // The blue dot appears only on the firmware row and only when
                        // itemUpgradeFlag is set; every other row hides it.
                        if (item.itemTag == "upgrade_firmware") { //蓝点提示
                            if (item.itemUpgradeFlag) { //有新版本
                                holder.setVisible(R.id.iv_upgrade_tip, true)
                            } else {
                                holder.setGone(R.id.iv_upgrade_tip, true)
                            }
                        } else { //其他子项不做提示处理
                            holder.setGone(R.id.iv_upgrade_tip, true)
                        }

                        // A prefix match, so any tag starting with "sys_power_control" gets the
                        // extra 20dp top gap.
                        if (item.itemTag.startsWith("sys_power_control")) {
                            //系统管理需要加上20dp的上间距
                            val llSettingItemRoot = holder.getView<LinearLayout>(R.id.llSettingItemRoot)
                            val lp = llSettingItemRoot.layoutParams as RecyclerView.LayoutParams
                            lp.topMargin = DensityUtils.dp2px(context, 20f)
                            llSettingItemRoot.layoutParams = lp

                            // Such a row turns blue only when it is also enabled; otherwise it
                            // keeps the dim white text.
                            if (UserSession.getInstance().isOnline() && item.itemEnable) { //在线并且可点击
                                holder.setTextColor(
                                    tvSettingItem,
                                    ContextCompat.getColor(context, R.color.color_578CFF)
                                )
                            } else {
                                holder.setTextColor(
                                    tvSettingItem,
                                    ContextCompat.getColor(context, R.color.color_ffffff_92)
                                )
                            }
                        } else {
                            // Resets the margin to 0, so a recycled row that last showed a
                            // sys_power_control item loses the 20dp gap.
                            val llSettingItemRoot = holder.getView<LinearLayout>(R.id.llSettingItemRoot)
                            val lp = llSettingItemRoot.layoutParams as RecyclerView.LayoutParams
                            lp.topMargin = 0
                            llSettingItemRoot.layoutParams = lp

                            holder.setTextColor(
                                tvSettingItem,
                                ContextCompat.getColor(context, R.color.color_FFFFFF_92)
                            )
                        }
                    }

                    1 -> {
                        // The info icon follows hasItemInfoFlag.
                        if (item.hasItemInfoFlag) {
                            holder.setVisible(R.id.iv_setting_item_tip, true)
                        } else {
                            holder.setGone(R.id.iv_setting_item_tip, true)
                        }
                        if (item.isFirstItem && item.isLastItem) {
                            holder.setGone(R.id.vItemSplitLine, true)
                            holder.setBackgroundResource(R.id.llItemRoot, R.drawable.bg_corner_1d1d1f_12)
                        } else if (item.isFirstItem) {
                            holder.setGone(R.id.vItemSplitLine, true)
                            holder.setBackgroundResource(R.id.llItemRoot, R.drawable.bg_corner_1d1d1f_12_top)
                        } else {
                            holder.setVisible(R.id.vItemSplitLine, true)
                            holder.setBackgroundColor(
                                R.id.llItemRoot,
                                ContextCompat.getColor(context, R.color.color_1d1d1f)
                            )

                            if (item.isLastItem) {
                                holder.setBackgroundResource(R.id.llItemRoot, R.drawable.bg_corner_1d1d1f_12_bottom)
                            }
                        }

                        // Shows the bean's stored state. A tap is passed to the child-click
                        // listener, and the new state appears when the bean is updated and the row
                        // is bound again.
                        val checkBox = holder.getView<CheckBox>(R.id.cb_item_switch)
                        holder.setGone(R.id.cb_item_switch, false)
                        checkBox.isChecked = item.itemSwitchState
                    }
                }
            } else { //离线状态
                // Offline navigation rows hide every right-hand value except "space_set", whose
                // text is shown even when empty.
                if (item.layoutType == 2) { //列表项
                    holder.setGone(R.id.iv_setting_item_tip, true)

                    if (item.itemTag == "space_set") {
                        // Passing false to setGone makes the label visible.
                        holder.setGone(R.id.tv_item_next, false)
                        holder.setText(R.id.tv_item_next, item.itemRightText)
                    } else {
                        holder.setGone(R.id.tv_item_next, true)
                    }

                    if (item.isFirstItem && item.isLastItem) {
                        holder.setGone(R.id.vItemSplitLine, true)
                        holder.setBackgroundResource(R.id.llItemRoot, R.drawable.bg_corner_1d1d1f_12)
                    } else if (item.isFirstItem) {
                        holder.setGone(R.id.vItemSplitLine, true)
                        holder.setBackgroundResource(R.id.llItemRoot, R.drawable.bg_corner_1d1d1f_12_top)
                    } else {
                        holder.setVisible(R.id.vItemSplitLine, true)
                        holder.setBackgroundColor(
                            R.id.llItemRoot,
                            ContextCompat.getColor(context, R.color.color_1d1d1f)
                        )

                        if (item.isLastItem) {
                            holder.setBackgroundResource(R.id.llItemRoot, R.drawable.bg_corner_1d1d1f_12_bottom)
                        }
                    }

                    if (item.showNextArrow) {
                        holder.setVisible(R.id.tv_item_arrow, true)
                    } else {
                        holder.setGone(R.id.tv_item_arrow, true)
                    }

                    // Same 20dp rule as online, but the title colour below never turns blue
                    // offline.
                    if (item.itemTag.startsWith("sys_power_control")) {
                        //系统管理需要加上20dp的上间距
                        val llSettingItemRoot = holder.getView<LinearLayout>(R.id.llSettingItemRoot)
                        val lp = llSettingItemRoot.layoutParams as RecyclerView.LayoutParams
                        lp.topMargin = DensityUtils.dp2px(context, 20f)
                        llSettingItemRoot.layoutParams = lp
                    } else {
                        val llSettingItemRoot = holder.getView<LinearLayout>(R.id.llSettingItemRoot)
                        val lp = llSettingItemRoot.layoutParams as RecyclerView.LayoutParams
                        lp.topMargin = 0
                        llSettingItemRoot.layoutParams = lp
                    }

                    // Offline, every navigation title uses the same dim colour, whatever
                    // itemEnable says.
                    holder.setTextColor(tvSettingItem, ContextCompat.getColor(context, R.color.color_FFFFFF_92))

                    if (item.itemTag == "upgrade_firmware") { //蓝点提示
                        if (item.itemUpgradeFlag) { //有新版本
                            holder.setVisible(R.id.iv_upgrade_tip, true)
                        } else {
                            holder.setGone(R.id.iv_upgrade_tip, true)
                        }
                    } else { //其他子项不做提示处理
                        holder.setGone(R.id.iv_upgrade_tip, true)
                    }
                } else if (item.layoutType == 1) { //开关
                    if (item.hasItemInfoFlag) {
                        holder.setVisible(R.id.iv_setting_item_tip, true)
                    } else {
                        holder.setGone(R.id.iv_setting_item_tip, true)
                    }
                    if (item.isFirstItem && item.isLastItem) {
                        holder.setGone(R.id.vItemSplitLine, true)
                        holder.setBackgroundResource(R.id.llItemRoot, R.drawable.bg_corner_1d1d1f_12)
                    } else if (item.isFirstItem) {
                        holder.setGone(R.id.vItemSplitLine, true)
                        holder.setBackgroundResource(R.id.llItemRoot, R.drawable.bg_corner_1d1d1f_12_top)
                    } else {
                        holder.setVisible(R.id.vItemSplitLine, true)
                        holder.setBackgroundColor(
                            R.id.llItemRoot,
                            ContextCompat.getColor(context, R.color.color_1d1d1f)
                        )

                        if (item.isLastItem) {
                            holder.setBackgroundResource(R.id.llItemRoot, R.drawable.bg_corner_1d1d1f_12_bottom)
                        }
                    }

                    // The switch is removed while offline, so it cannot be toggled.
                    holder.setGone(R.id.cb_item_switch, true)
                }
            }
        }

        // Runs last, so its alpha and enabled settings apply on top of whatever the branches above
        // set.
        applyItemAlpha(holder, item)
    }


    fun isSpecialState(): Boolean {
        // Reads the device state from the shared session and compares it with 4; nothing in
        // convert calls this.
        return UserSession.getInstance().getDeviceState() == 4
    }

    fun applyItemAlpha(holder: BaseViewHolder, item: S1SettingItemBean) {
        // A row counts as enabled only while online and itemEnable is true. Offline, every row is
        // dimmed.
        val enabled = if (UserSession.getInstance().isOnline()) { //在线
            item.itemEnable
        } else { //离线
            false
        }

        // 统一设置 item 控件透明度
        val alpha = if (enabled) 1.0f else 0.4f
        // Disabled rows draw the title at 40% opacity; enabled rows draw it fully opaque.
        holder.getView<TextView>(R.id.tv_setting_item).alpha = alpha

        // Branches on itemType, the same value that chose the layout, so the views looked up here
        // exist in that row's layout.
        when (item.itemType) {
            2 -> {
                holder.getView<ImageView>(R.id.tv_item_arrow).alpha = alpha
                val tvNext = holder.getView<TextView>(R.id.tv_item_next)
                // The value colour follows itemEnable alone, not the online state. An enabled
                // "space_set" row shown offline keeps blue text while its title and arrow are
                // dimmed to 0.4.
                if (item.itemEnable) {
                    tvNext.setTextColor(ContextCompat.getColor(context, R.color.color_396FE5))
                } else {
                    tvNext.setTextColor(ContextCompat.getColor(context, R.color.color_FFFFFF_34))
                }
            }

            1 -> {
                val checkBox = holder.getView<CheckBox>(R.id.cb_item_switch)
                checkBox.alpha = alpha
                // Disabling the checkbox stops it responding to taps. Offline it is also gone, so
                // only its alpha and enabled flag are set here.
                checkBox.isEnabled = item.itemEnable
            }
        }
    }
}
