/*
 * Lists country names and colors the row at selectedPosition with the accent color, all others
 * white. selectAndScroll also moves the list so the chosen row ends at the top, using one scroller
 * that initSmoothScroller creates on first call.
 */
package com.galrador.smartpanel.adapter;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearSmoothScroller;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.smartpanalmoudle.R;

public class CountryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * -1 matches no layout position, so nothing is highlighted until a selection is made.
     */
    public int selectedPosition = -1;
    public LinearSmoothScroller smoothScroller;

    public CountryAdapter() {
        super(R.layout.bc_item_country);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, String s) {
        baseViewHolder.setText(R.id.tv_item_country_name, s);
        if (baseViewHolder.getLayoutPosition() == selectedPosition) {
            baseViewHolder.setTextColor(R.id.tv_item_country_name, ContextCompat.getColor(getContext(),R.color.color_00ebd0));
        } else {
            baseViewHolder.setTextColor(R.id.tv_item_country_name, ContextCompat.getColor(getContext(),R.color.white));

        }
    }

    /**
     * Must run before selectAndScroll, which uses the scroller without a null check; later calls
     * keep the existing instance.
     */
    public void initSmoothScroller() {
        if (smoothScroller == null) {
            smoothScroller = new LinearSmoothScroller(getContext()) {
                @Override
                public int getVerticalSnapPreference() {
                    // Aligns the target row's top with the list's top rather than stopping as soon
                    // as the row is visible.
                    return SNAP_TO_START;
                }
            };
        }
    }

    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
        // Rebinds every row so the previously highlighted one goes back to white.
        notifyDataSetChanged();
    }

    public void selectAndScroll(int pos) {
        selectedPosition = pos;
        notifyDataSetChanged();
        // The target is set before each start because the same scroller instance is reused across
        // calls.
        smoothScroller.setTargetPosition(pos);
        getRecyclerView().getLayoutManager().startSmoothScroll(smoothScroller);
    }
}
