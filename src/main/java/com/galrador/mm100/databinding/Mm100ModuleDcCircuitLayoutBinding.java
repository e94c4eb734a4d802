/*
 * The binding of mm100_module_dc_circuit_layout.xml: the DC circuit list.
 */
package com.galrador.mm100.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrador.mm100.R;

/**
 * Holds only the RecyclerView found by id and declares no variables, so executeBindings has
 * nothing to do. The caller supplies the list's layout manager, adapter and data.
 */
public class Mm100ModuleDcCircuitLayoutBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    public Mm100ModuleDcCircuitLayoutBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Null when the inflated layout has no view with this id.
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
        // This binding accepts no variables: every id is refused with false.
        return false;
    }
}
