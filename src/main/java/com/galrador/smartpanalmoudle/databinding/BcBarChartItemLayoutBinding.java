/*
 * The binding of bc_bar_chart_item_layout.xml (one bar of the circuit's energy chart).
 */
package com.galrador.smartpanalmoudle.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrador.smartpanalmoudle.R;
import com.galrador.smartpanel.widget.BcBarChartItemView;

/**
 * Holds the single bar view; anything shown on it must be set on barChartItemView directly, since
 * no variable is accepted.
 */
public class BcBarChartItemLayoutBinding extends ViewDataBinding {
    public final BcBarChartItemView barChartItemView;

    public BcBarChartItemLayoutBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Looked up by id inside the row's root; a layout without that id leaves the field null.
        barChartItemView = root.findViewById(R.id.bar_chart_item_view);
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
        // Returns false whatever the value, so setVariable cannot feed the bar.
        return false;
    }
}
