/*
 * Binds the rows of a settings list, with the layout chosen by itemType: 0 is a title, 1 a switch,
 * 2 a navigation row and 3 a single button. For types 1 and 2, convert first shapes the row as one
 * segment of a rounded card from isFirstItem and isLastItem, then fills the views for that type,
 * and always ends with updateItemAlpha. The editable flag is shared state read on every bind, so
 * after it changes the list must be rebound before switches, right-hand text and alpha follow it.
 * Taps on the switch and on the tip icon go to the item-child click listener.
 */
package com.galrador.jtmodule.s1.detail.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.jtmodule.R
import com.galrador.cp307module.bean.ChargerSettingItemValue as Charger307SettingItemBean
import density.DensityUtils

/**
 * 307充电设置项条目
 */
class Charger307SettingItemAdapter(val items: MutableList<Charger307SettingItemBean>) :
    BaseMultiItemQuickAdapter<Charger307SettingItemBean, BaseViewHolder>(items) {

    /**
     * Read by convert and updateItemAlpha: while false, switches and right-hand text are hidden
     * and enabled rows are still drawn at 0.4 alpha.
     */
    var editable = false //是否在编辑状态

    init {
        addItemType(0, R.layout.jt_s1_setting_item_title)
        addItemType(2, R.layout.jt_cp_setting_item_navi)
        addItemType(1, R.layout.jt_s1_setting_item_switch)
        addItemType(3, R.layout.jt_s1_setting_item_single_button)
        // Registering these ids sends taps on them to the adapter's item-child click listener
        // instead of the row click.
        addChildClickViewIds(R.id.cb_item_switch, R.id.iv_setting_item_tip)
    }

    override fun convert(holder: BaseViewHolder, item: Charger307SettingItemBean) {
        holder.setText(R.id.tv_setting_item, item.itemTitle)
        if (item.showTitle) {
            holder.setVisible(R.id.tv_setting_item, true)
        } else {
            holder.setGone(R.id.tv_setting_item, true)
        }
        // Only switch and navigation rows are styled as card segments; title and single-button
        // rows keep their layout's own background and divider.
        if (item.itemType != 3
            && item.itemType != 0
        ) {
            // A row that is both first and last forms a whole card, so it is rounded on all
            // corners and has no divider.
            if (item.isFirstItem && item.isLastItem) {
                holder.setGone(R.id.vItemSplitLine,true)
                holder.setBackgroundResource(R.id.llItemRoot,R.drawable.bg_corner_1d1d1f_12)
            } else {
                // Example with three rows: the first gets the top-rounded background and no
                // divider, the middle gets the flat color and its divider, and the last gets a
                // divider plus the bottom-rounded background set below, which replaces the flat
                // color.
                if (item.isFirstItem) {
                    holder.setGone(R.id.vItemSplitLine,true)
                    holder.setBackgroundResource(R.id.llItemRoot,R.drawable.bg_corner_1d1d1f_12_top)
                }else{
                    holder.setVisible(R.id.vItemSplitLine,true)
                    holder.setBackgroundColor(R.id.llItemRoot,ContextCompat.getColor(context,R.color.color_1d1d1f))
                }
                if (item.isLastItem) {
                    holder.setBackgroundResource(R.id.llItemRoot,R.drawable.bg_corner_1d1d1f_12_bottom)
                }
            }
        }

        when (item.itemType) {
            2 -> {
                holder.setGone(R.id.iv_setting_item_tip, true)

                if (item.showNextArrow) {
                    holder.setVisible(R.id.tv_item_arrow, true)
                } else {
                    holder.setGone(R.id.tv_item_arrow, true)
                }

                // Right-hand text needs all of these: hasItemRightText, edit mode, one of three
                // tags and non-empty text. If any is missing, the text view is gone.
                if (item.hasItemRightText && editable) { //非编辑模式，不显示右侧文本
                    holder.setVisible(R.id.tv_item_next, true)
                    if (item.itemTag == "modifyName"
                        || item.itemTag == "charge_current" || item.itemTag == "load_balance"
                    ) {
                        if (item.itemRightText.isNullOrEmpty()) { //右侧文本为空
                            holder.setGone(R.id.tv_item_next, true)
                        } else {
                            holder.setText(R.id.tv_item_next, item.itemRightText)
                        }
                    } else {
                        holder.setGone(R.id.tv_item_next, true)
                    }
                } else {
                    holder.setGone(R.id.tv_item_next, true)
                }
                // The upgrade badge appears only on the upgrade_firmware row, and only while
                // itemUpgradeFlag is true.
                if (item.itemTag == "upgrade_firmware") { //固件升级标志
                    if (item.itemUpgradeFlag) {
                        holder.setVisible(R.id.iv_upgrade_tip, true)
                    } else {
                        holder.setGone(R.id.iv_upgrade_tip, true)
                    }
                } else {
                    holder.setGone(R.id.iv_upgrade_tip, true)
                }
            }

            1 -> {
                if (item.hasItemInfoFlag) { //是否显示帮助信息
                    holder.setVisible(R.id.iv_setting_item_tip, true)
                } else {
                    holder.setGone(R.id.iv_setting_item_tip, true)
                }

                // The checked state and the enabled flag are pushed from the item on each bind.
                // The checkbox does not write back to the item here; taps arrive through the child
                // click listener.
                if (editable) {
                    val cbSwitch = holder.getView<CheckBox>(R.id.cb_item_switch)
                    cbSwitch.visibility = View.VISIBLE
                    cbSwitch.isChecked = item.itemSwitchState
                    cbSwitch.isEnabled = item.itemEnable
                } else {
                    holder.setGone(R.id.cb_item_switch, true) //不在编辑模式 不显示开关按钮
                }
                // An empty tip hides the description line instead of leaving a blank gap under the
                // switch.
                if (item.itemSwitchTip.isEmpty()) {
                    holder.setGone(R.id.tv_item_switch_desc, true)
                } else {
                    holder.setVisible(R.id.tv_item_switch_desc, true)
                    holder.setText(R.id.tv_item_switch_desc, item.itemSwitchTip)
                }
            }

            3 -> {
                when{
                    // Rows whose tag starts with unlink get a 60dp bottom margin. The cast
                    // requires the view's layout params to be RecyclerView.LayoutParams, which
                    // means the view must be the item view itself; otherwise it throws
                    // ClassCastException.
                    item.itemTag.startsWith("unlink") -> {
                        val layoutParams = holder.getView<LinearLayout>(R.id.ll_setting_single_btn).layoutParams
                            .apply {
                                this as RecyclerView.LayoutParams
                                bottomMargin = DensityUtils.dp2px(context,60f)
                            }
                        // Reassigning layoutParams makes the view request a new layout, so the
                        // changed margin takes effect.
                        holder.getView<LinearLayout>(R.id.ll_setting_single_btn)
                            .layoutParams = layoutParams
                    }
                    else -> {
                        val btnView = holder.getView<LinearLayout>(R.id.ll_setting_single_btn)
                        val params = btnView.layoutParams as RecyclerView.LayoutParams
                        params.bottomMargin = 0
                        btnView.layoutParams = params
                    }
                }
            }
        }
        updateItemAlpha(holder,item)
    }

    /**
     * Computes one alpha for the row: 1.0 only when editable and itemEnable are both true,
     * otherwise 0.4. For example, an editable row with a disabled item still gets 0.4. Title and
     * single-button rows are skipped, and only the views in each type's layout are dimmed.
     */
    fun updateItemAlpha(holder:BaseViewHolder, item:Charger307SettingItemBean){
        val itemAlpha = if(editable && item.itemEnable){
            1.0f
        }else{
            0.4f
        }
        if(item.itemType != 3
            && item.itemType != 0) {
            holder.getView<TextView>(R.id.tv_setting_item).alpha = itemAlpha
            if (item.itemType == 2) {
                holder.getView<ImageView>(R.id.tv_item_arrow).alpha = itemAlpha
            } else if (item.itemType == 1) {
                holder.getView<CheckBox>(R.id.cb_item_switch).alpha = itemAlpha
                holder.getView<TextView>(R.id.tv_item_switch_desc).alpha = itemAlpha
            }
        }
    }
}
