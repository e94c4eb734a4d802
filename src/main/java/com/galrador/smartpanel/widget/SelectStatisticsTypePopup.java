/*
 * Lists the circuit chart's statistics types (day, week, month); a tap goes to the adapter's item
 * click listener.
 */
package com.galrador.smartpanel.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.smartpanalmoudle.R;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SelectStatisticsTypePopup extends BasePopupWindow {
    /**
     * Each item is one string shown in tv_item_name of bc_item_single_text; because the adapter is
     * built with the popup, setItems can fill it even before onViewCreated attaches it to the
     * list.
     */
    private final BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.bc_item_single_text) {
        @Override
        protected void convert(@NonNull BaseViewHolder holder, String item) {
            holder.setText(R.id.tv_item_name, item);
        }
    };

    public SelectStatisticsTypePopup(Context context) {
        super(context);
        // setContentView leads the popup library to inflate popup_list_choice and call
        // onViewCreated with it, where the list gets its adapter.
        setContentView(R.layout.popup_list_choice);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        RecyclerView list = contentView.findViewById(R.id.rv_content);
        // A vertical linear layout stacks the types one per row.
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
    }

    /**
     * Replaces the whole list, and the rows appear in the list's order, e.g. day, week, month.
     */
    public void setItems(List<String> items) {
        adapter.setList(items);
    }

    /**
     * Callers attach the item click listener here; the popup sets none itself, so without one a
     * tap does nothing.
     */
    public BaseQuickAdapter<String, BaseViewHolder> getAdapter() {
        return adapter;
    }
}
