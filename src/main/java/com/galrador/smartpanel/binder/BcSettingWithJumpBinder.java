/*
 * Draws a settings row that opens another screen (SettingWithJumpBean): icon, name, value and the
 * new-version mark. Differ tells rows apart by icon and name.
 */
package com.galrador.smartpanel.binder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.common.bean.device.common.setting.SettingWithJumpBean;
import com.galrador.smartpanalmoudle.R;

import java.util.Objects;

/**
 * Binds a settings row that leads to another screen, filling its icon, name, value and version dot
 * from the bean on each convert. Differ matches rows by icon and name and redraws them when the
 * beans differ.
 */
public class BcSettingWithJumpBinder extends QuickItemBinder<SettingWithJumpBean> {
    @Override
    public int getLayoutId() {
        return R.layout.bc_item_setting_jump;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, SettingWithJumpBean data) {
        holder.setImageResource(R.id.icon, data.getResId());
        holder.setText(R.id.name, data.getName());
        holder.setText(R.id.value, data.getValue());
        // The dot is GONE rather than INVISIBLE when no new version is flagged, so it leaves no
        // gap in the row.
        holder.getView(R.id.version_dot).setVisibility(data.isVersionShow() ? View.VISIBLE : View.GONE);
    }

    public static class Differ extends DiffUtil.ItemCallback<SettingWithJumpBean> {
        @Override
        public boolean areItemsTheSame(@NonNull SettingWithJumpBean oldItem, @NonNull SettingWithJumpBean newItem) {
            // Objects.equals lets two rows with null names still match when their icons agree.
            return oldItem.getResId() == newItem.getResId() && Objects.equals(oldItem.getName(), newItem.getName());
        }

        @Override
        public boolean areContentsTheSame(@NonNull SettingWithJumpBean oldItem, @NonNull SettingWithJumpBean newItem) {
            // A matched row is bound again only when equals reports a difference between the old
            // and new beans.
            return oldItem.equals(newItem);
        }
    }
}
