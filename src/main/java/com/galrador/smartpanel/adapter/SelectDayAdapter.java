/*
 * Shows numbered cells where each item's boolean marks it selected: true gets the accent color and
 * the filled shape, false white text and the other shape.
 */
package com.galrador.smartpanel.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.smartpanalmoudle.R;

import org.jetbrains.annotations.NotNull;

public class SelectDayAdapter extends BaseQuickAdapter<Boolean, BaseViewHolder> {

    public SelectDayAdapter() {
        super(R.layout.bc_item_select_day);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, Boolean aBoolean) {
        // The label is the row's layout position, so item 5 reads "5", and position 0 is hidden so
        // visible labels start at 1; items must not be null since the Boolean is unboxed.
        baseViewHolder.setText(R.id.tv, String.valueOf(baseViewHolder.getLayoutPosition()))
                .setVisible(R.id.tv, baseViewHolder.getLayoutPosition() != 0)
                .setTextColor(R.id.tv, ContextCompat.getColor(getContext(), !aBoolean ? R.color.white : R.color.color_00ebd0))
                .setBackgroundResource(R.id.tv, !aBoolean ? R.drawable.bc_shape_monthly_item_trans : R.drawable.bc_shape_monthly_item);

    }
}
