/*
 * Supplies the paged lists' load-more footer: one inflated layout whose child views the adapter
 * library shows one at a time for loading, complete, end and fail.
 */
package com.galrador.mainappchs.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.mainappchs.R;

/**
 * The footer of the paged lists (tickets, device messages): "loading", "no more data" or
 * "failed, tap to retry".
 */
public class CustomLoadMoreView extends BaseLoadMoreView {

    @Override
    public View getRootView(ViewGroup parent) {
        // attachToRoot is false because the adapter adds the footer itself, so parent only
        // supplies layout params.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.chs_view_load_more, parent, false);
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        // These ids must exist in chs_view_load_more, since each getter searches the inflated
        // footer.
        return holder.getView(R.id.chs_load_more_loading);
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        return holder.getView(R.id.chs_load_more_complete);
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return holder.getView(R.id.chs_load_more_end);
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return holder.getView(R.id.chs_load_more_fail);
    }
}
