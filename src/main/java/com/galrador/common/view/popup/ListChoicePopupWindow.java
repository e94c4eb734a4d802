/*
 * Popup holding one RecyclerView whose layout manager and adapter the caller supplies. The setters
 * only store the values, and setupList applies them. setupList must therefore come after both
 * setters and after onViewCreated has bound recyclerView. A missing layout manager becomes a
 * LinearLayoutManager, and a missing adapter becomes an empty BaseBinderAdapter with an error log.
 */
package com.galrador.common.view.popup;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.galrador.common.R;
import com.galrador.recyclerview.RecyclerViewCornerRadius;
import com.galrador.recyclerview.RecyclerViewSplitLine;

import density.DensityUtils;

import razerdp.basepopup.BasePopupWindow;

public class ListChoicePopupWindow extends BasePopupWindow {

    public RecyclerView recyclerView;

    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView.Adapter adapter;

    public ListChoicePopupWindow(Context context) {
        super(context);
        this.setContentView(R.layout.popup_list_choice);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Decorations are added rather than replaced, so each call stacks another split line and
     * another corner decoration on the list.
     */
    public void setupList() {
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(getContext());
        }
        if (adapter == null) {
            adapter = new BaseBinderAdapter();
            Log.e("ListChoicePopupWindow", "error mAdapter is null !!!");
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);


        RecyclerViewCornerRadius cornerRadiusItemDecoration = new RecyclerViewCornerRadius(recyclerView);
        // One value, 20 dp in pixels, is used for all four corners.
        int radius = DensityUtils.dp2px(getContext(), 20.0F);
        cornerRadiusItemDecoration.setCornerRadius(radius, radius, radius, radius);
        // The split line decoration is added before the corner decoration.
        recyclerView.addItemDecoration(new RecyclerViewSplitLine(getContext(), 1));
        recyclerView.addItemDecoration(cornerRadiusItemDecoration);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        recyclerView = contentView.findViewById(R.id.rv_content);
    }
}
