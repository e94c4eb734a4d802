/*
 * Draws a settings row with a switch (SettingWithSwitchBean): icon, name, help icon and the
 * switch's state. Differ tells rows apart by icon.
 */
package com.galrador.smartpanel.binder;

import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.common.bean.device.common.setting.SettingWithSwitchBean;
import com.galrador.smartpanalmoudle.R;

/**
 * Binds a settings row with a switch, setting its icon, its name and the switch's checked state
 * from the bean. Differ matches rows by icon only.
 */
public class BcSettingWithSwitchBinder extends QuickItemBinder<SettingWithSwitchBean> {
    @Override
    public int getLayoutId() {
        return R.layout.bc_item_setting_switch;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, SettingWithSwitchBean data) {
        holder.setImageResource(R.id.icon, data.getResId());
        holder.setText(R.id.name, data.getName());
        ((CompoundButton) holder.getView(R.id.switch_btn)).setChecked(data.getValue());
    }

    public static class Differ extends DiffUtil.ItemCallback<SettingWithSwitchBean> {
        @Override
        public boolean areItemsTheSame(@NonNull SettingWithSwitchBean oldItem, @NonNull SettingWithSwitchBean newItem) {
            // Identity rests on the icon resource alone. A row that keeps its icon but changes its
            // name is updated in place, and two rows that share an icon are taken for one item.
            return oldItem.getResId() == newItem.getResId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull SettingWithSwitchBean oldItem, @NonNull SettingWithSwitchBean newItem) {
            // Matched rows whose beans are equal keep their current view; any other pair goes back
            // through convert.
            return oldItem.equals(newItem);
        }
    }
}
