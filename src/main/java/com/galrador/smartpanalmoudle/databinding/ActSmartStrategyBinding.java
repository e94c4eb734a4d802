/*
 * The binding of act_smart_strategy.xml (the smart-strategy list): the back icon, the count of
 * strategies, the list and the add button; the view model binds no values.
 */
package com.galrador.smartpanalmoudle.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galrador.smartpanalmoudle.R;
import com.galrador.smartpanel.ui.viewmodel.SmartStrategyViewModel;

/**
 * Every view is looked up by id in the constructor and nothing is observed, so the screen's code
 * must fill the count, the list and the add button itself through these public fields.
 */
public class ActSmartStrategyBinding extends ViewDataBinding {
    public final ImageView ivBack;
    public final TextView tvCount;
    public final RecyclerView rvStrategy;
    public final View btnAdd;

    public ActSmartStrategyBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local fields means the base class never watches any observable for this layout.
        super(bindingComponent, root, 0);
        ivBack = root.findViewById(R.id.iv_back);
        tvCount = root.findViewById(R.id.tv_count);
        rvStrategy = root.findViewById(R.id.rv_strategy);
        btnAdd = root.findViewById(R.id.btn_add);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, and the other overrides are empty, so a data-binding pass has nothing to
        // run.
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
        // A SmartStrategyViewModel is reported as accepted whatever the variable id, yet no
        // reference to it is kept; any other value, null included, is refused.
        return value instanceof SmartStrategyViewModel;
    }
}
