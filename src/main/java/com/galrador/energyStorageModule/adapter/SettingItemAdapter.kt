/*
 * Draws a storage device's settings list: section titles (type 0), switch rows with an optional
 * tip icon (type 1), rows that open a popup or screen with their value and arrow (type 2; a red
 * dot when a firmware upgrade waits) and the unlink row (type 3). Rows the user may not change are
 * dimmed. Switches, tip icons and the unlink button are child clicks for the screen.
 */
package com.galrador.energyStorageModule.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.common.bean.device.mr330.SettingItemBean
import com.galrador.energyStorageModule.R
import com.kyleduo.switchbutton.SwitchButton

class SettingItemAdapter(data: List<SettingItemBean>) :
    BaseMultiItemQuickAdapter<SettingItemBean, BaseViewHolder>(data.toMutableList()) {

    init {
        addItemType(0, R.layout.mr330_module_setting_item_title)
        addItemType(1, R.layout.mr330_module_setting_item_switch)
        addItemType(2, R.layout.mr330_module_setting_item_navi)
        addItemType(3, R.layout.mr330_module_setting_item_unlink)
        addChildClickViewIds(R.id.cb_item_switch, R.id.ivTip, R.id.tv_setting_btn_left)
    }

    override fun convert(holder: BaseViewHolder, item: SettingItemBean) {
        if (item.itemType == 3) return
        holder.setText(R.id.tv_setting_item, item.itemText)
        holder.setTextColor(R.id.tv_setting_item, if (item.isItemEnable) Color.WHITE else DIMMED)
        when (item.itemType) {
            1 -> {
                holder.getView<SwitchButton>(R.id.cb_item_switch).apply {
                    setCheckedNoEvent(item.isSwitchChecked)
                    isEnabled = item.isItemEnable
                }
                holder.setGone(R.id.ivTip, item.tipText.isNullOrEmpty())
            }
            2 -> {
                val next = holder.getView<TextView>(R.id.tv_item_next)
                next.text = if (item.isHasExtend) item.itemExtendText ?: "" else ""
                next.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, if (item.isItemEnable) R.drawable.icon_black_next else R.drawable.icon_black_next_offline, 0
                )
                holder.setGone(R.id.iv_upgrade_tip, !item.isShowUpgradeTip)
            }
        }
    }

    companion object {
        private val DIMMED = Color.parseColor("#66FFFFFF")
    }
}
