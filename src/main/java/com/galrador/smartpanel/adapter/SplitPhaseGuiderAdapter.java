/*
 * Shows plain text lines, one string per row, in the shared single-text row layout.
 */
package com.galrador.smartpanel.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.smartpanalmoudle.R;

public class SplitPhaseGuiderAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SplitPhaseGuiderAdapter() {
        super(R.layout.bc_item_single_text);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, String s) {
        baseViewHolder.setText(R.id.tv_item_name,s);
    }
}
