/*
 * Binds the device settings list, where each bean's item type picks one of eight row layouts and
 * its item style picks the background and divider. convert applies the background, then branches:
 * type 4 enables its right button only while the user session is online, types 5 and 6 colour
 * their single button by tag and visibility, and every other type sets the row text and then
 * diverges again on online state. Offline, switches are removed and navigation rows show
 * placeholders instead of their values.
 */
package com.galrador.mm100.setting.adapter;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.mm100.R;
import com.galrador.mm100.bean.SettingItemBean;

import session.UserSession;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SettingItemAdapter extends BaseMultiItemQuickAdapter<SettingItemBean, BaseViewHolder> {
    public SettingItemAdapter(List<SettingItemBean> list) {
        super(list);
        addItemType(0, R.layout.mm100_module_setting_item_title);
        addItemType(1, R.layout.mm100_module_setting_item_next_title);
        addItemType(2, R.layout.mm100_module_setting_item_switch);
        // Type 7 is a second switch layout whose checkbox is cb_item_switch_disable and whose tip
        // icon is ivSettingRequestSwitch; convert handles it like type 2 with those ids.
        addItemType(7, R.layout.mm100_module_setting_item_switch_button);
        addItemType(3, R.layout.mm100_module_setting_item_navi);
        addItemType(4, R.layout.mm100_module_setting_item_button);
        addItemType(5, R.layout.mm100_module_setting_item_single_button);
        addItemType(6, R.layout.mm100_module_setting_item_single_next_button);

        // cb_item_switch_disable is not registered here, so taps on it are not delivered as child
        // clicks.
        addChildClickViewIds(R.id.cb_item_switch, R.id.view_click_switch, R.id.ivSettingRequest, R.id.ivSettingRequestSwitch, R.id.tv_setting_btn_left, R.id.tv_setting_btn_right, R.id.tv_setting_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, SettingItemBean settingItemBean) {
        int itemType = settingItemBean.getItemType();

        applyItemBackground(holder, settingItemBean.getItemStyle());

        // Online state is read from UserSession on every bind, so a change shows only after this
        // row is bound again.
        if (itemType == 4) {
            final TextView textView = holder.getView(R.id.tv_setting_btn_right);
            if (UserSession.getInstance().isOnline()) {
                textView.setEnabled(true);
            } else {
                textView.setEnabled(false);
            }
        } else if (itemType == 5 || itemType == 6) {
            // Types 5 and 6 write to tv_setting_single_btn instead of the shared tv_setting_item.
            holder.setText(R.id.tv_setting_single_btn, settingItemBean.getItemText());
            // Colour depends on tag and isVisible: system_on and unlink_and_reset have a colour
            // for both states, tag_unlink_reset_ff3d00 is coloured only when visible, and any
            // other tag keeps the colour the view already had.
            if (settingItemBean.isVisible()) {
                if (settingItemBean.getItemTag().equals("system_on")) {
                    holder.setTextColor(R.id.tv_setting_single_btn, holder.itemView.getContext().getResources().getColor(R.color.color_396FE5));
                } else if (settingItemBean.getItemTag().equals("unlink_and_reset")) {
                    holder.setTextColor(R.id.tv_setting_single_btn, holder.itemView.getContext().getResources().getColor(R.color.color_ffffff_92));
                } else if (settingItemBean.getItemTag().equals("tag_unlink_reset_ff3d00")) {
                    holder.setTextColor(R.id.tv_setting_single_btn, holder.itemView.getContext().getResources().getColor(R.color.color_ff3d00));
                }
            } else {
                if (settingItemBean.getItemTag().equals("system_on")) {
                    holder.setTextColor(R.id.tv_setting_single_btn, holder.itemView.getContext().getResources().getColor(R.color.color_FFFFFF_10));
                } else if (settingItemBean.getItemTag().equals("unlink_and_reset")) {
                    holder.setTextColor(R.id.tv_setting_single_btn, holder.itemView.getContext().getResources().getColor(R.color.color_FFFFFF_60));
                }

            }

        } else {
            // Every remaining type, including 0 and 1, sets tv_setting_item; online and offline
            // handling then differ only for types 2, 3 and 7.
            holder.setText(R.id.tv_setting_item, settingItemBean.getItemText());
            if (UserSession.getInstance().isOnline()) {
                if (itemType == 3) {
                    holder.setGone(R.id.iv_setting_item_tip, true);
                    final TextView tv_next = holder.getView(R.id.tv_item_next);
                    if (settingItemBean.isVisible()) {
                        tv_next.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_black_next, 0);

                        // Only these tags show the bean's extend text as the value; other visible
                        // navigation rows show an empty value. The arrow set just above is then
                        // kept or cleared by isHideNextIcon.
                        if (settingItemBean.getItemTag().equals("modifyName")
                                || settingItemBean.getItemTag().equals("tag_time_zone")
                                || settingItemBean.getItemTag().equals("spaceManager")
                                || settingItemBean.getItemTag().equals("auto_time")
                                || settingItemBean.getItemTag().equals("ac_standby_auto_time")
                                || settingItemBean.getItemTag().equals("dc_standby_auto_time")
                                || settingItemBean.getItemTag().equals("tag_dc_output_voltage")
                                || settingItemBean.getItemTag().equals("tag_output_frequency")
                                || settingItemBean.getItemTag().equals("spaceName")
                                || settingItemBean.getItemTag().equals("oil_autostart")
                                || settingItemBean.getItemTag().equals("scene")
                                || settingItemBean.getItemTag().equals("temp_unit")
                                || settingItemBean.getItemTag().equals("len_unit")
                                || settingItemBean.getItemTag().equals("bp_standby_time")) {
                            holder.setText(R.id.tv_item_next, settingItemBean.getItemExtendText());
                        } else {
                            tv_next.setText("");
                        }
                        if (settingItemBean.isHideNextIcon()) {
                            tv_next.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        } else {
                            tv_next.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_black_next, 0);
                        }
                    } else {
                        // A navigation row that is not visible shows neither value nor arrow.
                        tv_next.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        tv_next.setText("");
                    }
                    // Runs after the branches above, so a spaceName row whose extend text is
                    // exactly "-" shows "--" whether visible or not.
                    if (settingItemBean.getItemTag().equals("spaceName") && !TextUtils.isEmpty(settingItemBean.getItemExtendText()) && settingItemBean.getItemExtendText().equals("-")) {
                        tv_next.setText("--");
                    }
                    // Visibility and title colour are set on every online bind so a recycled row
                    // does not carry another row's state.
                    holder.setGone(R.id.tv_item_next, false);
                    holder.setTextColor(R.id.tv_setting_item, holder.itemView.getContext().getResources().getColor(R.color.color_ffffff_92));

                    // The upgrade badge appears only on the upgrade_firmware row and only when
                    // isHasExtend is true; every other row hides it.
                    if (settingItemBean.getItemTag().equals("upgrade_firmware")) {
                        if (settingItemBean.isHasExtend()) {
                            holder.setVisible(R.id.iv_upgrade_tip, true);
                        } else {
                            holder.setGone(R.id.iv_upgrade_tip, true);
                        }
                    } else {
                        holder.setGone(R.id.iv_upgrade_tip, true);
                    }
                } else if (itemType == 2) {
                    // The tip icon is removed unless isShowItemTip is true, and the checkbox
                    // mirrors isSwitchChecked.
                    holder.setGone(R.id.ivSettingRequest, !settingItemBean.isShowItemTip());
                    holder.setGone(R.id.cb_item_switch, false);
                    final CheckBox checkBox = holder.getView(R.id.cb_item_switch);
                    checkBox.setChecked(settingItemBean.isSwitchChecked());
                }else if (itemType == 7) {
                    holder.setGone(R.id.ivSettingRequestSwitch, !settingItemBean.isShowItemTip());
                    holder.setGone(R.id.cb_item_switch_disable, false);
                    final CheckBox checkBox = holder.getView(R.id.cb_item_switch_disable);
                    checkBox.setChecked(settingItemBean.isSwitchChecked());
                }

            } else {
                if (itemType == 3) {
                    holder.setGone(R.id.iv_setting_item_tip, true);
                    if (!settingItemBean.isVisible()) {
                        final TextView tv_next = holder.getView(R.id.tv_item_next);
                        // Offline and not visible: upgrade_firmware and lab_feature show no value,
                        // other tags show "--" only when isHasExtend is true, and the arrow is
                        // always removed.
                        if (settingItemBean.getItemTag().equals("upgrade_firmware") || settingItemBean.getItemTag().equals("lab_feature")) {
                            tv_next.setText("");
                        } else {
                            if (settingItemBean.isHasExtend()) {
                                tv_next.setText("--");
                            } else {
                                tv_next.setText("");
                            }
                        }
                        tv_next.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    } else {
                        final TextView tv_next = holder.getView(R.id.tv_item_next);
                        // Offline but visible: only temp_unit, spaceManager and len_unit keep
                        // their extend text, and every visible row keeps the arrow.
                        if (settingItemBean.getItemTag().equals("temp_unit")
                                || settingItemBean.getItemTag().equals("spaceManager")
                                || settingItemBean.getItemTag().equals("len_unit")
                        ) {
                            tv_next.setText(settingItemBean.getItemExtendText());
                            tv_next.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_black_next, 0);
                        } else {
                            tv_next.setText("");
                            tv_next.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_black_next, 0);
                        }

                    }
                } else if (itemType == 2) {
                    // Offline, the switch and its tip icon are removed, leaving only the row
                    // title.
                    holder.setGone(R.id.cb_item_switch, true);
                    holder.setGone(R.id.ivSettingRequest, true);
                }else if (itemType == 7) {
                    holder.setGone(R.id.ivSettingRequestSwitch, true);
                    holder.setGone(R.id.cb_item_switch_disable, true);
                }
            }

        }
    }

    /**
     * Same mapping as the lab feature list but on mm_scl_setting_item and mmViewBottomLine:
     * divider shown for styles 1 and 2, hidden for 3 and 4, and any other style leaves the view as
     * it was.
     */
    private void applyItemBackground(BaseViewHolder holder, int itemStyle) {
        if (itemStyle == 1) {
            // 第一个item
            holder.setBackgroundResource(R.id.mm_scl_setting_item, R.drawable.shape_bg_1d1d1f_corner_12_top);
            holder.setVisible(R.id.mmViewBottomLine, true);
        } else if (itemStyle == 2) {
            // 非开始、结束的item
            holder.setBackgroundResource(R.id.mm_scl_setting_item, R.drawable.mm_shape_bg_1d1d1f);
            holder.setVisible(R.id.mmViewBottomLine, true);
        } else if (itemStyle == 3) {
            // 结束的item
            holder.setBackgroundResource(R.id.mm_scl_setting_item, R.drawable.shape_bg_1d1d1f_corner_12_bottom);
            holder.setVisible(R.id.mmViewBottomLine, false);
        } else if (itemStyle == 4) {
            // 单独一个item
            holder.setBackgroundResource(R.id.mm_scl_setting_item, R.drawable.shape_bg_1d1d1f_corner_12);
            holder.setVisible(R.id.mmViewBottomLine, false);
        }
    }
}
