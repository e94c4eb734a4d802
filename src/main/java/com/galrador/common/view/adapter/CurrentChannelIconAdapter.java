/*
 * Binds channel-icon beans into item layouts through data binding and highlights the single item
 * whose layout position equals `selectedPosition`. The highlighted item gets one background with a
 * black icon tint, and every other item gets another background with a white tint.
 */
package com.galrador.common.view.adapter;

import android.content.res.ColorStateList;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.common.R;
import com.galrador.common.bean.device.smartpanel.ChannelIconBean;
import com.galrador.common.databinding.ItemCurrentChannelIconBinding;

public class CurrentChannelIconAdapter extends BaseQuickAdapter<ChannelIconBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first item shows as selected until setSelectPosition is called.
     */
    public int selectedPosition;

    public CurrentChannelIconAdapter() {
        super(R.layout.item_current_channel_icon);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ChannelIconBean item) {
        ItemCurrentChannelIconBinding binding = DataBindingUtil.bind(holder.itemView);
        if (binding != null) {
            binding.setBean(item);
            binding.executePendingBindings();
        }
        // Both branches set the background and the tint, so a recycled holder never keeps the look
        // of its previous item.
        int position = holder.getLayoutPosition();
        if (position == selectedPosition) {
            holder.itemView.setBackgroundResource(R.drawable.circle_color_00ebd0);
            binding.ivIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.black)));

        } else {
            holder.itemView.setBackgroundResource(R.drawable.circle_color_000000);
            binding.ivIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.white)));
        }
    }

    public void setSelectPosition(int position) {
        selectedPosition = position;
        // Rebinds every row, so the old selection loses its highlight in the same pass that adds
        // the new one.
        notifyDataSetChanged();
    }
}
