/*
 * The binding of bc_act_cntl_setting.xml (the panel settings screen): its back button and the
 * list of setting rows.
 */
package com.galrador.smartpanalmoudle.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galrador.smartpanalmoudle.R;

/**
 * Only two views and no variables: the screen's code must set up the list and the back button
 * itself through these fields.
 */
public class BcActCntlSettingBinding extends ViewDataBinding {
    public final ImageView back;
    public final RecyclerView recyclerView;

    public BcActCntlSettingBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // No local fields, so the base class watches nothing.
        super(bindingComponent, root, 0);
        back = root.findViewById(R.id.back);
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is ever pending, since no value is bound through the data-binding pass.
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
        // Refuses every variable, so any layout variable set through setVariable is reported as
        // not handled.
        return false;
    }
}
