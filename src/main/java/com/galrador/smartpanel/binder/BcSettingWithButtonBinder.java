/*
 * Draws the settings list's button row (SettingWithButtonBean, unbinding the device).
 */
package com.galrador.smartpanel.binder;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.common.bean.device.common.setting.SettingWithButtonBean;
import com.galrador.smartpanalmoudle.R;

/**
 * Binds the settings list's button row, which shows only the bean's name in delete_name. Differ
 * lets the adapter's DiffUtil match old and new rows.
 */
public class BcSettingWithButtonBinder extends QuickItemBinder<SettingWithButtonBean> {
    @Override
    public int getLayoutId() {
        return R.layout.bc_item_setting_button;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, SettingWithButtonBean data) {
        holder.setText(R.id.delete_name, data.getName());
    }

    public static class Differ extends DiffUtil.ItemCallback<SettingWithButtonBean> {
        @Override
        public boolean areItemsTheSame(@NonNull SettingWithButtonBean oldItem, @NonNull SettingWithButtonBean newItem) {
            // Any two button rows count as the same item, so a new bean updates the existing row
            // in place instead of replacing it.
            return true;
        }

        @Override
        public boolean areContentsTheSame(@NonNull SettingWithButtonBean oldItem, @NonNull SettingWithButtonBean newItem) {
            // When the beans are equal the row is not redrawn; otherwise convert runs again for
            // it.
            return oldItem.equals(newItem);
        }
    }
}
