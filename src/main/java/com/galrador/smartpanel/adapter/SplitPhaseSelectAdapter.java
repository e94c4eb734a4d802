/*
 * Shows integers as text in the shared single-text layout, each converted with String.valueOf, so
 * a null element reads "null".
 */
package com.galrador.smartpanel.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.smartpanalmoudle.R;

public class SplitPhaseSelectAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public SplitPhaseSelectAdapter() {
        super(R.layout.bc_item_single_text);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, Integer integer) {
        baseViewHolder.setText(R.id.tv_item_name,String.valueOf(integer));
    }
}
