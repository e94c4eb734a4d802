/*
 * Binds the rows of a device settings list: each bean's item type picks one of five row layouts,
 * and its style picks the row background and divider. For every row, convert first applies the
 * background. Then, except for type 3, it sets the label and takes one of two paths: a read-only
 * path when the session lacks manage permission, or an editable path that shows switches, arrows,
 * extend text and data-usage figures from the bean. Rows are recycled, so each branch sets
 * visibility, alpha and drawables explicitly instead of relying on layout defaults.
 */
package com.galrador.energyStorageModule.yj751.setting;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.base.utils.FormatUtils;
import com.galrador.button.SwitchButton;
import com.galrador.energyStorageModule.R;
import com.galrador.energyStorageModule.yj751.setting.bean.SettingItemBean;
import com.galrador.energyStorageModule.yj751.setting.bean.WirelessSettingItemBean;

import session.UserSession;

import java.util.Collections;
import java.util.List;

import androidx.annotation.NonNull;

public class YJ751SettingItemAdapter extends BaseMultiItemQuickAdapter<SettingItemBean, BaseViewHolder> {

    /**
     * View type for the cellular data switch row; its layout also holds the remaining and used
     * figures and a progress bar.
     */
    public static final int wirelessSwitchItemType = 4;
    public YJ751SettingItemAdapter() {
        this(Collections.emptyList());
    }

    public YJ751SettingItemAdapter(List<SettingItemBean> data) {
        super(data);
        // Item types 0 to 4 map to title, switch, navigation, button and cellular switch layouts;
        // a bean whose item type is not registered here has no layout to inflate.
        addItemType(0, R.layout.mr330_module_r700_setting_item_title);
        addItemType(1, R.layout.mr330_module_r700_setting_item_switch);
        addItemType(2, R.layout.mr330_module_r700_setting_item_navi);
        addItemType(3, R.layout.mr330_module_r700_setting_item_button);
        addItemType(wirelessSwitchItemType, R.layout.mr330_module_r700_setting_4g_switch);
        // Only these three child views report taps to the adapter's child click listener, which
        // tells a switch toggle from a left-button or tip-icon tap by view id.
        addChildClickViewIds(R.id.cb_item_switch, R.id.tv_setting_btn_left,R.id.ivTip);
    }


    @Override
    public void convert(@NonNull BaseViewHolder helper, SettingItemBean item) {
        int type = item.getItemType();
        // Runs for every type, including type 3, so button rows still get their background and
        // divider even though nothing else is bound for them.
        setItemBackground(helper, item.getItemStyle());
        if (type != 3) {
            helper.setText(R.id.tv_setting_item, item.getItemText());

            boolean isVisitor = false;

            // Without manage permission only a read-only view is shown, except for space management
            if (!UserSession.getInstance().hasManagePermission() && !"tag_space_management".equals(item.getItemTag())) {
                isVisitor = true;
            }

            if (isVisitor) {
                // Read-only navigation rows hide both tip icons, and the trailing text only hints
                // whether the row opens; the label alpha is reset to 1 because the editable path
                // can leave a timezone row at 0.3.
                if (type == 2) {
                    helper.setGone(R.id.iv_setting_item_tip, true);
                    helper.setGone(R.id.iv_upgrade_tip, true);
                    TextView tvNext = (TextView)  helper.getView(R.id.tv_item_next);


                    // A visible row shows just the arrow; a hidden row shows "--" when it has
                    // extend data, otherwise nothing, and never an arrow.
                    if (item.isVisible()) {
                        tvNext.setText("");
                        tvNext.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_black_next, 0);

                    } else {
                        if (item.isHasExtend()) {
                            tvNext.setText("--");

                        } else {
                            tvNext.setText("");
                        }
                        tvNext.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                    }
                    ((TextView) helper.getView(R.id.tv_setting_item)).setAlpha(1);
                } else if (type == 1) {
                    // Visitors never see the switch; only the text and visibility of the tip
                    // line are updated from the bean's tip text.
                    helper.setGone(R.id.cb_item_switch, true);
                    helper.setText(R.id.tv_tip, item.getTipText());
                    View tvTip = helper.getView(R.id.tv_tip);

                    if (StringUtils.isEmpty(item.getTipText())) {
                        tvTip.setVisibility(View.GONE);
                    } else {
                        tvTip.setVisibility(View.VISIBLE);
                    }
                }else if(type == wirelessSwitchItemType){
                    helper.setGone(R.id.tv_remain, true);
                    helper.setGone(R.id.tv_used, true);
                    helper.setGone(R.id.wireless_progress_bar, true);
                    helper.setGone(R.id.tv_tip, true);
                    helper.setGone(R.id.cb_item_switch, true);
                }
            } else {
                if (type == 2) {
                    helper.setGone(R.id.iv_setting_item_tip, true);

                    TextView tvNext = (TextView) helper.getView(R.id.tv_item_next);

                    // The arrow needs both isVisible and isShowArrow; a row that is not visible
                    // never gets one.
                    if (item.isVisible()) {
                        if (item.isShowArrow()) {
                            tvNext.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_black_next, 0);
                        } else {
                            tvNext.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }
                    } else {
                        tvNext.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }

                    // getItemTag must be non-null on this path and on the switch path, since
                    // equals is called on it directly.
                    if (item.getItemTag().equals("tag_timezone")) {
                        // A non-visible timezone row is disabled and its label faded, so isVisible
                        // false gives a 0.3-alpha row that cannot be tapped.
                        helper.setEnabled(R.id.scl_setting_item, item.isVisible());
                        TextView tvSettingItem = (TextView) helper.getView(R.id.tv_setting_item);
                        if (item.isVisible()) {
                            tvSettingItem.setAlpha(1);
                        } else {
                            tvSettingItem.setAlpha(0.3f);
                        }
                    } else {
                        helper.setEnabled(R.id.scl_setting_item, true);
                        ((TextView) helper.getView(R.id.tv_setting_item)).setAlpha(1);
                    }

                    // Extend text appears only for the listed tags; any other tag gets empty
                    // trailing text even when the bean carries extend text.
                    if (item.isHasExtend()) {
                        if (item.getItemTag().equals("display") ||
                                item.getItemTag().equals("freq") ||
                                item.getItemTag().equals("unit_time_out") ||
                                item.getItemTag().equals("ac_charging_speed") ||
                                item.getItemTag().equals("charge_discharge_level") ||
                                item.getItemTag().equals("ac_time_out") ||
                                item.getItemTag().equals("dc_time_out") ||
                                item.getItemTag().equals("temp_unit") ||
                                item.getItemTag().equals("modifyName") ||
                                item.getItemTag().equals("tag_space_management") ||
                                item.getItemTag().equals("weight_unit") ||
                                item.getItemTag().equals("tag_energy_manage_style") ||
                                item.getItemTag().equals("device_sharing") ||
                                item.getItemTag().equals("operate_mode")
                        ) {
                            tvNext.setText(item.getItemExtendText());
                        } else {
                            tvNext.setText("");
                        }
                        // The upgrade badge shows only for upgrade_firmware with extend data;
                        // every other case sets it gone so a recycled view does not keep it.
                        if (item.getItemTag().equals("upgrade_firmware")) {
                            helper.setVisible(R.id.iv_upgrade_tip, true);
                        } else {
                            helper.setGone(R.id.iv_upgrade_tip, true);
                        }
                    } else {
                        tvNext.setText("");
                        helper.setGone(R.id.iv_upgrade_tip, true);
                    }
                } else if (type == 1) {
                    // The switch is shown again explicitly because a recycled view may last have
                    // been bound on the read-only path, which hides it.
                    helper.setGone(R.id.cb_item_switch, false);
                    SwitchButton switchButton = (SwitchButton) helper.getView(R.id.cb_item_switch);
                    switchButton.setChecked(item.isSwitchChecked());
                    switchButton.setEnabled(item.isSwitchEnable());

                    // Enabled switches use the bean's own alpha; disabled ones are fixed at 0.5
                    // whatever the bean holds.
                    if (item.isSwitchEnable()) {
                        switchButton.setAlpha(item.getSwitchAlpha());
                    } else {
                        switchButton.setAlpha(0.5f);
                    }

                    helper.setText(R.id.tv_tip, item.getTipText());
                    View tvTipView = helper.getView(R.id.tv_tip);
                    if (StringUtils.isEmpty(item.getTipText())) {
                        tvTipView.setVisibility(View.GONE);
                    } else {
                        tvTipView.setVisibility(View.VISIBLE);
                    }
                    // The tip icon, one of the registered click ids, shows only for the "battery
                    // heating" and "ac_auto" tags.
                    boolean isShowTip=false;
                    if (item.getItemTag().equals("battery heating") || item.getItemTag().equals("ac_auto")) {
                        isShowTip = true;
                    }
                    helper.setGone(R.id.ivTip,!isShowTip);
                } else if(type == wirelessSwitchItemType){
                    helper.setGone(R.id.tv_remain, false);
                    helper.setGone(R.id.tv_used, false);
                    helper.setGone(R.id.wireless_progress_bar, false);
                    helper.setGone(R.id.tv_tip, true);
                    helper.setText(R.id.tv_tip, item.getTipText());
                    SwitchButton switchButton = (SwitchButton) helper.getView(R.id.cb_item_switch);
                    switchButton.setChecked(item.isSwitchChecked());
                    switchButton.setEnabled(item.isSwitchEnable());

                    ProgressBar progressBar = helper.getView(R.id.wireless_progress_bar);
                    // Figures and progress are written only when the bean is a
                    // WirelessSettingItemBean; a plain bean of this type leaves the recycled
                    // views' previous values in place.
                    if(item instanceof WirelessSettingItemBean){
                        WirelessSettingItemBean wirelessSettingItemBean = (WirelessSettingItemBean)item;
                        double remainNum = wirelessSettingItemBean.getRemainNum();
                        helper.setText(R.id.tv_remain, StringUtils.getString(R.string.YJ_device_set_other_4G_remainder) + FormatUtils.formatDataSize(FormatUtils.roundValue(remainNum)));
                        double usedNum = wirelessSettingItemBean.getUsedNum();
                        helper.setText(R.id.tv_used, StringUtils.getString(R.string.YJ_device_set_other_4G_used) + FormatUtils.formatDataSize(FormatUtils.roundValue(usedNum)));
                        // Progress is the remaining share as a whole percent, truncated by the int
                        // cast: remain 3 and used 1 give 3 / 4 = 0.75, shown as 75. If either
                        // figure is zero or negative the bar shows 0, so remain 5 with used 0 also
                        // gives 0.
                        if(remainNum>0&&usedNum>0){
                            double value = remainNum / (remainNum + usedNum);
                            progressBar.setProgress((int) (value * 100));
                        }else {
                            progressBar.setProgress(0);
                        }
                    }
                }
            }

        }
    }

    /**
     * Styles 1 and 2 show the bottom divider and styles 3 and 4 hide it, each with its own
     * drawable. Any other value, such as 0, makes the row transparent with no divider. Every
     * branch sets both, so a recycled row never keeps the previous row's look.
     */
    private void setItemBackground(BaseViewHolder holder, int style) {
        if (style == 1) {
            holder.setBackgroundResource(R.id.scl_setting_item, R.drawable.shape_bg_1d1d1f_corner_16_top);
            holder.setVisible(R.id.bottom_line, true);
        } else if (style == 2) {
            holder.setBackgroundResource(R.id.scl_setting_item, R.drawable.shape_bg_1d1d1f);
            holder.setVisible(R.id.bottom_line, true);
        } else if (style == 3) {
            holder.setBackgroundResource(R.id.scl_setting_item, R.drawable.shape_bg_1d1d1f_corner_16_bottom);
            holder.setVisible(R.id.bottom_line, false);
        }else if(style==4){
            holder.setBackgroundResource(R.id.scl_setting_item, R.drawable.shape_bg_1d1d1f_corner_16);
            holder.setVisible(R.id.bottom_line, false);
        } else {
            holder.setBackgroundColor(R.id.scl_setting_item, ContextCompat.getColor(getContext(), R.color.transparent));
            holder.setVisible(R.id.bottom_line, false);
        }
    }

}
