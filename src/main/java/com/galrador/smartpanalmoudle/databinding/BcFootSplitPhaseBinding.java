/*
 * The binding of bc_foot_split_phase.xml: the split-phase list's "add a pair" footer, a single
 * view with nothing bound.
 */
package com.galrador.smartpanalmoudle.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Only the root is kept, so anything done with the footer, such as setting a click listener, goes
 * through getRoot().
 */
public class BcFootSplitPhaseBinding extends ViewDataBinding {
    public BcFootSplitPhaseBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local fields: no observable is ever watched.
        super(bindingComponent, root, 0);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, as there is nothing to bind.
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
        // Refuses every variable; the footer carries no data.
        return false;
    }
}
