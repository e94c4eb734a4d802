/*
 * The binding of bk_item_bk622_phase.xml (one BK622 port: its name, voltage and current, and two value/unit/description groups).
 */
package com.galrador.bkseriesmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrador.bkseriesmodule.R;

/**
 * A data binding class with no variables and no expressions. It only holds the port row's views,
 * and all their text is set by the code holding the binding.
 */
public class BkItemBk622PhaseBinding extends ViewDataBinding {
    public final android.widget.TextView tvName;
    public final android.widget.TextView tvVoltage;
    public final android.widget.TextView tvCurrent;
    public final android.widget.TextView tvLeftPower;
    public final android.widget.TextView tvLeftUnit;
    public final android.widget.TextView tvLeftDesc;
    public final android.widget.TextView tvRightPower;
    public final android.widget.TextView tvRightUnit;
    public final android.widget.TextView tvRightDesc;

    public BkItemBk622PhaseBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the count of observed fields, so no observable value is tracked for this
        // layout.
        super(bindingComponent, root, 0);
        tvName = root.findViewById(R.id.tvName);
        tvVoltage = root.findViewById(R.id.tvVoltage);
        tvCurrent = root.findViewById(R.id.tvCurrent);
        tvLeftPower = root.findViewById(R.id.tvLeftPower);
        tvLeftUnit = root.findViewById(R.id.tvLeftUnit);
        tvLeftDesc = root.findViewById(R.id.tvLeftDesc);
        tvRightPower = root.findViewById(R.id.tvRightPower);
        tvRightUnit = root.findViewById(R.id.tvRightUnit);
        tvRightDesc = root.findViewById(R.id.tvRightDesc);
    }

    /**
     * Empty because the layout binds nothing, so a rebind or executePendingBindings changes no
     * view.
     */
    @Override
    protected void executeBindings() {
    }

    /**
     * Nothing is pending at any time, so a caller waiting for bindings to settle proceeds at once.
     */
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

    /**
     * Returning false tells the caller that no variable with this id exists here, so the value is
     * dropped.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
