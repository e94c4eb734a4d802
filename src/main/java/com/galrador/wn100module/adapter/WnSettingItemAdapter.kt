/*
 * Renders a settings list whose itemType selects one of four layouts: 0 a section title, 1 a
 * switch row, 2 a navigation row with optional subtitle, trailing text, arrow and upgrade badge,
 * and 3 a button. Taps on the switch and the button are sent to the adapter's child-click
 * listener. convert only mirrors bean state, so the switch is reset from isSwitchChecked on every
 * bind.
 */
package com.galrador.wn100module.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.base.utils.TextStyleUtils
import com.galrador.button.SwitchButton
import com.galrador.wn100module.R
import com.galrador.wn100module.bean.WnSettingItemBean

class WnSettingItemAdapter : BaseMultiItemQuickAdapter<WnSettingItemBean, BaseViewHolder>(null) {
    init {
        addItemType(0, R.layout.wn_setting_item_title)
        addItemType(1, R.layout.wn_setting_item_switch)
        addItemType(2, R.layout.wn_setting_item_navi)
        addItemType(3, R.layout.wn_setting_item_button)
        addChildClickViewIds(R.id.cb_item_switch, R.id.tv_setting_btn_left)
    }

    public override fun convert(holder: BaseViewHolder, item: WnSettingItemBean) {
        when (item.itemType) {
            0 -> holder.setText(
                R.id.tv_setting_item,
                item.itemText
            )

            1 -> {
                holder.setText(R.id.tv_setting_item, item.itemText)
                val cbSwitchIcon = holder.getView<SwitchButton>(R.id.cb_item_switch)
                cbSwitchIcon.isChecked = item.isSwitchChecked
                holder.setText(R.id.tv_tip, item.tipText)
            }

            2 -> {
                holder.setText(R.id.tv_setting_item, item.itemText)
                // The tip icon is hidden on every navigation row, and each optional part is set
                // both ways so reused rows never keep another item's state.
                holder.setGone(R.id.iv_setting_item_tip, true)
                holder.setText(R.id.tv_setting_sub_item, item.subItemText)
                if (item.isSubItemText) {
                    holder.setVisible(R.id.tv_setting_sub_item, true)
                } else {
                    holder.setGone(R.id.tv_setting_sub_item, true)
                }
                val tvItemNextIcon = holder.getView<TextView>(R.id.tv_item_next)
                // The arrow sits in the end drawable slot; clearing all four slots removes it.
                if (item.isRightArrowVisible) {
                    tvItemNextIcon.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.icon_black_next,
                        0
                    )
                } else {
                    tvItemNextIcon.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        0,
                        0
                    )
                }
                tvItemNextIcon.text = item.itemExtendText
                // Only the row tagged TAG_POWER_SUPPLY may wrap onto two lines; every other row is
                // single-line and auto-sized between 14 and 16.
                if ("TAG_POWER_SUPPLY" == item.itemTag) {
                    tvItemNextIcon.maxLines = 2
                    tvItemNextIcon.isSingleLine = false
                } else {
                    tvItemNextIcon.maxLines = 5
                    tvItemNextIcon.isSingleLine = true
                    TextStyleUtils.autoSizeText(tvItemNextIcon, 14, 16)
                }
                if (item.isUpdateTip) {
                    holder.setVisible(R.id.iv_upgrade_tip, true)
                } else {
                    holder.setGone(R.id.iv_upgrade_tip, true)
                }
            }

            3 -> holder.setText(
                R.id.tv_setting_btn_left,
                item.itemText
            )

            else -> {}
        }
    }
}
