/*
 * Binds each settings row to one of four layouts chosen by its layoutType, then fills the views
 * according to whether UserSession reports the device online. Online rows show the switch state,
 * the navigation arrow and any right-hand text. Offline rows hide the switch and may show "--" in
 * place of right-hand text. The itemTag string decides which navigation rows keep their right text
 * or show the upgrade marker.
 */
package com.galrador.solarenergy.fd100.setting.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.button.SwitchButton
import com.galrador.solarenergy.R
import com.galrador.solarenergy.fd100.bean.SettingItemBean
import session.UserSession

class SettingItemAdapter(list: MutableList<SettingItemBean>) :
    BaseMultiItemQuickAdapter<SettingItemBean, BaseViewHolder>(list) {

    /**
     * Each number here must match the layoutType values that SettingItemBean rows carry, or a row
     * gets no layout.
     */
    init {
        // 标题
        addItemType(0, R.layout.fd100_module_setting_item_title)

        // 导航栏
        addItemType(
            2,
            R.layout.fd100_module_setting_item_navi
        )

        // 开关
        addItemType(
            1,
            R.layout.solar_fd100_module_setting_item_switch
        )

        // 单个按钮
        addItemType(
            3,
            R.layout.fd100_module_setting_item_single_button
        )
    }

    override fun convert(holder: BaseViewHolder, item: SettingItemBean) {
        // Type 3 returns before any binding. Every other layout receives itemTitle, so each must
        // contain tv_setting_item.
        if (item.layoutType == 3) {
            // nothing to do
            return
        }

        // 标题
        holder.setText(R.id.tv_setting_item, item.itemTitle)
        // The online state is read at bind time, so rows only show a connection change after they
        // are bound again.
        if (UserSession.getInstance().isDeviceOnline()) {
            when (item.layoutType) {
                1 -> {
                    holder.setGone(R.id.cb_item_switch, false)
                    val buttonSwitch: SwitchButton = holder.getView(R.id.cb_item_switch)
                    buttonSwitch.setChecked(item.itemSwitchState)
                }
                2 -> {
                    holder.setGone(R.id.iv_setting_item_tip, true)

                    val tvItemNext = holder.getView<TextView>(R.id.tv_item_next)
                    if (item.showNextArrow) {
                        tvItemNext.setCompoundDrawablesWithIntrinsicBounds(
                            /*left = */0, /*top = */
                            0, /*right = */
                            R.drawable.icon_black_next, /*bottom = */0
                        )
                        // With the arrow shown, only these four tags keep itemRightText. For
                        // example, a "scene" row shows its text beside the arrow, while any other
                        // tag shows the arrow with empty text.
                        if (item.itemTag != "modifyName" &&
                            item.itemTag != "scene"
                            && item.itemTag != "spaceManager"
                            && item.itemTag != "temp_unit"
                        ) {
                            tvItemNext.text = ""
                        } else {
                            holder.setText(R.id.tv_item_next, item.itemRightText)
                        }
                    } else {
                        // Both the drawable and the text are cleared, so a recycled view does not
                        // keep an arrow or text from an earlier row.
                        tvItemNext.setCompoundDrawablesWithIntrinsicBounds( /*left = */
                            0, /*top = */
                            0, /*right = */
                            0, /*bottom = */0
                        )
                        tvItemNext.text = ""
                    }

                    // The marker is visible only for the upgrade_firmware row with itemUpgradeFlag
                    // set. Every other row hides it, which also resets recycled views.
                    if (item.itemTag == "upgrade_firmware") {
                        if (item.itemUpgradeFlag) {
                            holder.setVisible(R.id.iv_upgrade_tip, true)
                        } else {
                            holder.setGone(R.id.iv_upgrade_tip, true)
                        }
                    } else {
                        holder.setGone(R.id.iv_upgrade_tip, true)
                    }
                }
                else -> {

                }
            }
        } else {
            when (item.layoutType) {
                1 -> {
                    holder.setGone(R.id.cb_item_switch, true)
                }
                2 -> {
                    holder.setGone(R.id.iv_setting_item_tip, true)
                    // When offline, only spaceManager rows get itemRightText. Other rows keep
                    // whatever text the view holds, unless the arrowless branch below replaces it.
                    if (item.itemTag == "spaceManager") {
                        holder.setText(R.id.tv_item_next, item.itemRightText)
                    }
                    if (!item.showNextArrow) {
                        val tvItemNext = holder.getView<TextView>(R.id.tv_item_next)
                        // For example, an arrowless spaceManager row with hasItemRightText first
                        // receives its text above, and then "--" overwrites it.
                        if (item.itemTag != "upgrade_firmware"
                            && item.itemTag != "help_center"
                            && item.itemTag != "tag_user_manual"
                            && item.itemTag != "specification"
                            && item.hasItemRightText
                        ) {
                            tvItemNext.text = "--"
                        }
                        tvItemNext.setCompoundDrawablesWithIntrinsicBounds(/*left = */
                            0, /*top = */
                            0, /*right = */
                            0, /*bottom = */0
                        )
                    }
                }
                else -> {}
            }
        }

    }
}
