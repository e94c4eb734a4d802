/*
 * Renders a settings list with four row layouts chosen by item type (title, switch, navigation,
 * button), plus a rounded-card background chosen separately by item style. Binding branches on
 * whether the user session is logged in. Logged-in rows show live switch states from deviceStatus
 * and a firmware upgrade badge. Logged-out rows are dimmed, replace the switch with a disabled
 * placeholder and use disabled arrows. Switch and tip taps are reported as child clicks, and
 * deviceStatus is read only while a row binds.
 */
package com.galrador.ge305module.adapter

import android.text.TextUtils
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.button.SwitchButton
import com.galrador.ge305module.R
import com.galrador.ge305module.bean.DeviceStatusBean
import com.galrador.mm100.bean.SettingItemBean

import session.UserSession

class GE305SettingItemAdapter(deviceStatusBean: DeviceStatusBean?) :
    BaseMultiItemQuickAdapter<SettingItemBean, BaseViewHolder>(null) {

    /**
     * Replacing this does not rebind visible rows, so a notify call is needed afterwards; while it
     * is null, switch rows keep whatever checked state their recycled view already had.
     */
    var deviceStatus: DeviceStatusBean? = deviceStatusBean

    init {
        // These ids must match SettingItemBean.itemType values; type 3 rows get only background
        // styling, because convert has no branch for them.
        addItemType(0, R.layout.ge305_setting_item_title)
        addItemType(1, R.layout.ge305_setting_item_switch)
        addItemType(2, R.layout.ge305_setting_item_navi)
        addItemType(3, R.layout.ge305_setting_item_button)
        // Taps on the switch and the tip icon go to the adapter's child-click listener instead of
        // the row click listener.
        addChildClickViewIds(R.id.cb_item_switch, R.id.ivTip)
    }

    // Styles 1-4 are the top, middle, bottom and standalone segments of a rounded card
    private fun applyItemBackground(holder: BaseViewHolder, itemType: Int) {
        when (itemType) {
            1 -> {
                holder.setBackgroundResource(R.id.scl_setting_item, R.drawable.shape_bg_1d1d1f_corner_16_top)
                // The divider appears only under top and middle segments, so the last row of a
                // card has none.
                holder.setVisible(R.id.bottom_line, true)
            }
            2 -> {
                holder.setBackgroundResource(R.id.scl_setting_item, R.drawable.shape_bg_1d1d1f)
                holder.setVisible(R.id.bottom_line, true)
            }
            3 -> {
                holder.setBackgroundResource(R.id.scl_setting_item, R.drawable.shape_bg_1d1d1f_corner_16_bottom)
                holder.setVisible(R.id.bottom_line, false)
            }
            4 -> {
                holder.setBackgroundResource(R.id.scl_setting_item, R.drawable.shape_bg_1d1d1f_corner_16)
                holder.setVisible(R.id.bottom_line, false)
            }
            else -> {
                holder.setBackgroundColor(R.id.scl_setting_item, ContextCompat.getColor(context, R.color.transparent))
                holder.setVisible(R.id.bottom_line, false)
            }
        }
    }

    override fun convert(holder: BaseViewHolder, itemBean: SettingItemBean) {
        val itemType = itemBean.itemType
        // Background follows itemStyle, not itemType, so a row's layout and its card position are
        // set independently.
        applyItemBackground(holder, itemBean.itemStyle)

        if (UserSession.getInstance().isLoggedIn()) {
            // The title row's text is set here because the when below has no case for type 0.
            if (itemType == 0) {
                holder.setText(R.id.tv_setting_item, itemBean.itemText)
            }
            when (itemType) {
                1 -> {
                    val checkBox: SwitchButton = holder.getView(R.id.cb_item_switch)
                    // The tag picks which device flag backs the switch; rows with any other tag
                    // keep their current checked state.
                    if (itemBean.itemTag == "x_boost") {
                        if (deviceStatus != null) {
                            checkBox.setChecked(deviceStatus!!.xBoostEnable)
                        }
                        holder.setGone(R.id.item_switch_disable, true)
                    } else if (itemBean.itemTag == "self_start") {
                        if (deviceStatus != null) {
                            checkBox.setChecked(deviceStatus!!.cmsOilSelfStart)
                        }
                    }
                    // Every logged-in switch row ends with the switch and tip shown and the
                    // disabled placeholder hidden, which reverses the logged-out layout on a
                    // recycled view.
                    holder.setText(R.id.tv_setting_item, itemBean.itemText)
                    holder.setGone(R.id.ivTip, false)
                    holder.setGone(R.id.cb_item_switch, false)
                    holder.setGone(R.id.item_switch_disable, true)
                }
                2 -> {
                    bindTitleItem(holder, itemBean)
                    // This must run after bindTitleItem, which has just hidden the upgrade badge;
                    // here it is shown again only when the firmware row has its extend flag.
                    if (itemBean.itemTag == "firmware") {
                        if (itemBean.isHasExtend) {
                            holder.setGone(R.id.iv_upgrade_tip, false)
                        } else {
                            holder.setGone(R.id.iv_upgrade_tip, true)
                        }
                    }
                    // For this row, isVisible false dims the title rather than hiding the row.
                    if (itemBean.itemTag == "clear_data" && !itemBean.isVisible) {
                        holder.setTextColorRes(R.id.title, R.color.color_FFFFFF_60)
                    }
                    if (itemBean.itemTag == "device_time_zone") {
                        // setVisible keeps the arrow's space when it is hidden, so the layout does
                        // not shift.
                        holder.setVisible(R.id.rightArrow, itemBean.isVisible)
                    }
                }
                else -> {}
            }
        } else {
            when (itemType) {
                0 -> {
                    holder.setText(R.id.tv_setting_item, itemBean.itemText)
                }
                1 -> {
                    holder.setText(R.id.tv_setting_item, itemBean.itemText)
                    holder.setTextColorRes(R.id.tv_setting_item, R.color.color_FFFFFF_60)
                    // The tip icon switches to its disabled drawable while logged out.
                    holder.setImageDrawable(R.id.ivTip, ContextCompat.getDrawable(context, R.drawable.ic_ge305_question_tip_disable))
                    holder.setGone(R.id.ivTip, false)

                    holder.setGone(R.id.cb_item_switch, true)
                    holder.setGone(R.id.item_switch_disable, false)
                }
                2 -> {
                    // The space management row keeps normal title styling, while every other
                    // navigation row gets the dimmed, disabled look.
                    if (itemBean.itemTag == "tag_space_management"){
                        bindTitleItem(holder, itemBean)
                    }else{
                        bindNaviItem(holder, itemBean)
                    }
                }
            }
        }
    }

    /**
     * Dims the title unless the tag is help center, specifications or user manual; the subtitle
     * shows only with the extend flag and non-empty text (flag true with "" hides it), the badge
     * is always hidden and the arrow uses the disabled drawable.
     */
    fun bindNaviItem(holder: BaseViewHolder, itemBean: SettingItemBean) {
        holder.setText(R.id.title, itemBean.itemText)
        if (itemBean.itemTag != "help_center" && itemBean.itemTag != "equipment_specifications" && itemBean.itemTag != "tag_user_manual") {
            holder.setTextColorRes(R.id.title, R.color.color_FFFFFF_60)
        }
        if (itemBean.isHasExtend && !TextUtils.isEmpty(itemBean.itemExtendText)) {
            holder.setGone(R.id.subTitle, false)
            holder.setText(R.id.subTitle, itemBean.itemExtendText)
        } else {
            holder.setGone(R.id.subTitle, true)
        }
        holder.setGone(R.id.iv_upgrade_tip, true)
        holder.getView<ImageView>(R.id.rightArrow).setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_ge305_setting_arrow_disable))
    }

    /**
     * Unlike bindNaviItem, shows the subtitle whenever the extend flag is set, even with empty
     * text, and leaves the title color and arrow unchanged.
     */
    fun bindTitleItem(holder: BaseViewHolder, itemBean: SettingItemBean) {
        holder.setText(R.id.title, itemBean.itemText)
        if (itemBean.isHasExtend) {
            holder.setGone(R.id.subTitle, false)
            holder.setText(R.id.subTitle, itemBean.itemExtendText)
        } else {
            holder.setGone(R.id.subTitle, true)
        }
        holder.setGone(R.id.iv_upgrade_tip, true)
    }
}
