/*
 * The binding of bk_item_join_system.xml (a system to join: its choice and subtitle, and the password field with its show toggle and length warning).
 */
package com.galrador.bkseriesmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrador.bkseriesmodule.R;

/**
 * Views of one row of the join list, found by id once. No variables are bound, so the row's code
 * sets the choice, subtitle and password state itself.
 */
public class BkItemJoinSystemBinding extends ViewDataBinding {
    public final android.widget.RadioButton rbSystem;
    public final android.widget.TextView tvSubtitle;
    public final android.view.View llPassword;
    public final android.widget.EditText etPassword;
    public final android.widget.CheckBox cbPasswordVisible;
    /**
     * Typed as a plain View, so through this field only View calls such as setVisibility are
     * available, not text calls.
     */
    public final android.view.View tvLengthWarning;

    /**
     * Each findViewById result is cast to its field's type, so the layout's views with these ids
     * must be of those types.
     */
    public BkItemJoinSystemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        rbSystem = root.findViewById(R.id.rbSystem);
        tvSubtitle = root.findViewById(R.id.tvSubtitle);
        llPassword = root.findViewById(R.id.llPassword);
        etPassword = root.findViewById(R.id.etPassword);
        cbPasswordVisible = root.findViewById(R.id.cbPasswordVisible);
        tvLengthWarning = root.findViewById(R.id.tvLengthWarning);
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

    /**
     * false means no variable was set.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
