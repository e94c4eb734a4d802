/*
 * Data binding of layout_app_new_version_check_fail, the version-check failure included in
 * mine_act_new_version: its tip and retry. It binds no variables.
 */
package com.galrador.usermoudle.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrador.usermoudle.R;

/**
 * Concrete and variable-free: it only exposes the tip and retry views, so each binding hook below
 * is a no-op.
 */
public class LayoutAppNewVersionCheckFailBinding extends ViewDataBinding {
    public final TextView tvCheckFailTip;
    public final TextView tvCheckFailRetry;

    public LayoutAppNewVersionCheckFailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 0 local fields, so the base class observes nothing and onFieldChange is never
        // needed.
        super(bindingComponent, root, 0);
        tvCheckFailTip = root.findViewById(R.id.tv_check_fail_tip);
        tvCheckFailRetry = root.findViewById(R.id.tv_check_fail_retry);
        // Clears whatever tag the inflated root carries. setRootTag then stores this binding on
        // the root, where the data-binding library can find it again.
        root.setTag(null);
        setRootTag(root);
    }

    /**
     * There are no variables whose state could be marked dirty, so this has nothing to reset.
     */
    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    /**
     * Returns false for every id, including BR.viewModel and BR.itemBean, meaning this binding
     * accepts no variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
