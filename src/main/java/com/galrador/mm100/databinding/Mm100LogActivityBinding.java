/*
 * The binding of mm100_log_activity.xml: the back button and the refreshable log list.
 */
package com.galrador.mm100.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrador.mm100.R;

/**
 * Holds three views found by id and binds nothing itself. What the back view does on click, and
 * how refreshing and loading behave, is set up by whoever inflates this binding.
 */
public class Mm100LogActivityBinding extends ViewDataBinding {
    public final View backView;
    /**
     * A SmartRefreshLayout from the scwang refresh library. Its refresh and load-more callbacks
     * must be attached by the caller.
     */
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;

    public Mm100LogActivityBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Typed as a plain View, so whatever view the layout uses for back fits. Any of the three
        // fields is null if its id is missing from the layout.
        backView = root.findViewById(R.id.backView);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        recyclerView = root.findViewById(R.id.recyclerView);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // No variables are accepted: every id is refused with false.
        return false;
    }
}
