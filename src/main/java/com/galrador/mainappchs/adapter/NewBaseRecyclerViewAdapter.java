package com.galrador.mainappchs.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Base of the paged lists (tickets, device messages): a list with a load-more footer that takes
 * one page at a time.
 */
public abstract class NewBaseRecyclerViewAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> implements LoadMoreModule {

    public NewBaseRecyclerViewAdapter(int layoutResId) {
        super(layoutResId, null);
    }

    /**
     * Shows one page: page 0 (or a refresh) replaces the rows, a later page is appended. A page
     * shorter than pageSize ends the paging. Returns the number of the page to ask for next.
     */
    public int loadMoreData(int page, int pageSize, boolean isRefresh, List<T> data) {
        if (isRefresh || page == 0) {
            setNewInstance(data);
        } else if (data != null) {
            addData(data);
        }
        if (data == null || data.size() < pageSize) {
            getLoadMoreModule().loadMoreEnd();
        } else {
            getLoadMoreModule().loadMoreComplete();
        }
        return page + 1;
    }
}
