/*
 * The binding of mr330_module_fragment_device_input_mr600.xml: the MR600's three input port tiles
 * and its automation list.
 */
package com.galrador.energyStorageModule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galrador.energyStorageModule.R;
import com.galrador.energyStorageModule.view.DetailPowerItemView;

/**
 * Finds the three input tiles and the automation list by id and binds no data to them. Whatever
 * the tiles and list show has to be set through these fields.
 */
public class Mr330ModuleFragmentDeviceInputMr600Binding extends ViewDataBinding {
    public final DetailPowerItemView acInputView;
    public final DetailPowerItemView chargeInputView;
    public final DetailPowerItemView typeCInputView;
    public final RecyclerView rvAutomation;

    public Mr330ModuleFragmentDeviceInputMr600Binding(DataBindingComponent bindingComponent, @NonNull View root) {
        // With no observable fields (the 0) and an empty executeBindings, hasPendingBindings is
        // always false and invalidateAll has nothing to redo.
        super(bindingComponent, root, 0);
        // Each id is looked up once under the root. A missing id leaves its field null rather than
        // failing here.
        acInputView = root.findViewById(R.id.ac_input_view);
        chargeInputView = root.findViewById(R.id.charge_input_view);
        typeCInputView = root.findViewById(R.id.type_c_input_view);
        rvAutomation = root.findViewById(R.id.rv_automation);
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
        // No variables are declared, so every id is refused with false.
        return false;
    }
}
