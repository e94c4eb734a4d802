/*
 * Draws a settings row whose value is chosen in a dialog (SettingWithDialogBean): icon, name,
 * value, arrow and the spinner shown while a change waits for the device. Differ tells rows apart
 * by icon and name.
 */
package com.galrador.smartpanel.binder;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.common.bean.device.common.setting.SettingWithDialogBean;
import com.galrador.smartpanalmoudle.R;

import java.util.Objects;

public class BcSettingWithDialogBinder extends QuickItemBinder<SettingWithDialogBean> {
    @Override
    public int getLayoutId() {
        return R.layout.bc_item_setting_dialog;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, SettingWithDialogBean data) {
        holder.setImageResource(R.id.icon, data.getResId());
        holder.setText(R.id.name, data.getName());
        holder.setText(R.id.value, data.getValue());
        holder.getView(R.id.arrow).setVisibility(data.getArrowVisible());
        holder.getView(R.id.load).setVisibility(data.getLoadVisible());
    }

    public static class Differ extends DiffUtil.ItemCallback<SettingWithDialogBean> {
        @Override
        public boolean areItemsTheSame(@NonNull SettingWithDialogBean oldItem, @NonNull SettingWithDialogBean newItem) {
            return oldItem.getResId() == newItem.getResId() && Objects.equals(oldItem.getName(), newItem.getName());
        }

        @Override
        public boolean areContentsTheSame(@NonNull SettingWithDialogBean oldItem, @NonNull SettingWithDialogBean newItem) {
            return oldItem.equals(newItem);
        }
    }
}
