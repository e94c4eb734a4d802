/*
 * Renders the setting list as title (0), switch (1) and navigation (2) rows. Each row first gets
 * its group background and its text colour. It then takes either a live rendering or an offline
 * one, depending on the user session and the row tag. Switch and tip-icon taps are registered as
 * child clicks, so the screen handles them through the adapter's child-click listener.
 */
package com.galrador.energyStorageModule.pd335.setting

import com.galrador.energyStorageModule.yj751.setting.bean.SettingItemBean
import android.graphics.Color
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.button.SwitchButton
import com.galrador.energyStorageModule.R
import session.UserSession

class PD335SettingItemAdapter : BaseMultiItemQuickAdapter<SettingItemBean, BaseViewHolder>() {
    /**
     * Text colour for enabled rows. colorTransparentWhite below is used for disabled rows.
     */
    val colorLight = Color.parseColor("#EFEFEF")
    val colorTransparentWhite = Color.parseColor("#66FFFFFF")

    override fun convert(holder: BaseViewHolder, itemBean: SettingItemBean) {
        val itemType = itemBean.itemType
        setItemBackground(holder, itemBean.getItemStyle())
        holder.setText(R.id.tv_setting_item, itemBean.getItemText())
        if (itemBean.isItemEnable()) {
            holder.setTextColor(R.id.tv_setting_item, colorLight)
        } else {
            holder.setTextColor(R.id.tv_setting_item, colorTransparentWhite)
        }
        // Live rendering applies when the session is online. It also always applies to the
        // "tag_space_management" row, so that row keeps its real values offline.
        if (UserSession.getInstance().isOnline() || itemBean.getItemTag() == "tag_space_management") {
            when (itemType) {
                // A navigation row shows its arrow only when the row is enabled and isShowArrow is
                // true. A disabled row always shows the offline arrow.
                2 -> {
                    holder.setGone(R.id.iv_setting_item_tip, !itemBean.isShowItemTip())
                    val arrowTV = holder.getView<TextView>(R.id.tv_item_next)
                    arrowTV.setTextColor(Color.parseColor("#57FFFFFF"))
                    if (itemBean.isItemEnable()) {
                        if (itemBean.isShowArrow()) {
                            arrowTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_black_next, 0)
                        } else {
                            arrowTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        }
                    } else {
                        arrowTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_black_next_offline, 0)
                    }
                    // The extend text appears on the right next to the arrow. Rows without an
                    // extend text get an empty string so a recycled holder loses its old text.
                    if (itemBean.isHasExtend()) {
                        arrowTV.text = itemBean.getItemExtendText()
                    } else {
                        arrowTV.text = ""
                    }
                    // setVisible keeps the dot's space when hidden, while setGone removes it from
                    // layout.
                    holder.setVisible(R.id.iv_tip_dot, itemBean.isShowDotTip())
                }

                // The holder is re-enabled first because the offline branch may have disabled this
                // recycled view. The switch then follows the bean's checked and enabled flags.
                1 -> {
                    holder.setEnabled(R.id.cb_item_switch, true)
                    val switchButton = holder.getView<SwitchButton>(R.id.cb_item_switch)
                    switchButton.setBackColorRes(R.color.switch_selector_396fe5_4d4d4d)
                    switchButton.setThumbColorRes(R.color.white)
                    switchButton.isChecked = itemBean.isSwitchChecked()
                    switchButton.setEnabled(itemBean.isSwitchEnable())
                    // A disabled switch is dimmed to half opacity instead of being hidden.
                    if (itemBean.isSwitchEnable()) {
                        switchButton.setAlpha(1f)
                    } else {
                        switchButton.setAlpha(0.5f)
                    }
                    holder.setText(R.id.tv_tip, itemBean.getTipText())
                    // The tip line is hidden whenever StringUtils.isEmpty returns true for the tip text.
                    holder.setGone(R.id.tv_tip, StringUtils.isEmpty(itemBean.getTipText()))
                    holder.setGone(R.id.ivTip, !itemBean.isShowItemTip())
                }
            }
        } else {
            // Offline rendering hides the dot and shows stale values as placeholders. Title rows
            // (type 0) need no branch because they only use the background and text set above.
            when (itemType) {
                2 -> {
                    holder.setGone(R.id.iv_tip_dot, true)
                    holder.setGone(R.id.iv_setting_item_tip, !itemBean.isShowItemTip())
                    val arrowTV = holder.getView<TextView>(R.id.tv_item_next)
                    arrowTV.setTextColor(Color.parseColor("#57FFFFFF"))
                    if (itemBean.isItemEnable()) {
                        arrowTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_black_next, 0)
                    } else {
                        arrowTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_black_next_offline, 0)
                    }
                    if (itemBean.isHasExtend()) {
                        // Extend values become "--" offline. The one exception is the row whose
                        // text equals the localized space-setting title, which is matched by text
                        // and not by tag.
                        arrowTV.text = "--"
                        if (itemBean.getItemText() == StringUtils.getString(R.string.device_space_setting_title)) {
                            arrowTV.text = itemBean.getItemExtendText()
                        }
                    } else {
                        arrowTV.text = ""
                    }
                }

                // Offline switches are disabled, greyed and forced unchecked, whatever the bean's
                // checked state.
                1 -> {
                    holder.setEnabled(R.id.cb_item_switch, false)
                    val switchButton = holder.getView<SwitchButton>(R.id.cb_item_switch)
                    switchButton.setBackColorRes(R.color.color_4A4A4E)
                    switchButton.setThumbColorRes(R.color.color_FFFFFF_25)
                    switchButton.isChecked = false
                    holder.setText(R.id.tv_tip, itemBean.getTipText())
                    holder.setGone(R.id.tv_tip, StringUtils.isEmpty(itemBean.getTipText()))
                    holder.setGone(R.id.ivTip, !itemBean.isShowItemTip())
                }
            }
        }
    }

    /**
     * The type numbers must match SettingItemBean.getItemType. Only the switch and the ivTip icon
     * report child clicks.
     */
    init {
        addItemType(0, R.layout.mr330_module_pd335_setting_item_title)
        addItemType(1, R.layout.mr330_module_pd335_setting_item_switch)
        addItemType(2, R.layout.mr330_module_pd335_setting_item_navi)
        addChildClickViewIds(R.id.cb_item_switch, R.id.ivTip)
    }

    /**
     * Style picks the row's place in a rounded card: 1 is the top row with a divider, 2 a middle
     * row with a divider, 3 the bottom row and 4 a single-row card. For example, a three-row group
     * uses 1, 2, 3. Any other style gives a transparent row without a divider.
     */
    fun setItemBackground(holder: BaseViewHolder, style: Int) {
        when (style) {
            1 -> {
                holder.setBackgroundResource(R.id.scl_setting_item, R.drawable.shape_bg_1d1d1f_corner_16_top)
                holder.setVisible(R.id.bottom_line, true)
            }

            4 -> {
                holder.setBackgroundResource(R.id.scl_setting_item, R.drawable.shape_bg_1d1d1f_corner_16)
                holder.setVisible(R.id.bottom_line, false)
            }

            3 -> {
                holder.setBackgroundResource(R.id.scl_setting_item, R.drawable.shape_bg_1d1d1f_corner_16_bottom)
                holder.setVisible(R.id.bottom_line, false)
            }

            2 -> {
                holder.setBackgroundResource(R.id.scl_setting_item, R.drawable.shape_bg_1d1d1f)
                holder.setVisible(R.id.bottom_line, true)
            }

            else -> {
                holder.setBackgroundColor(R.id.scl_setting_item, ContextCompat.getColor(context, R.color.transparent))
                holder.setVisible(R.id.bottom_line, false)
            }
        }
    }
}
