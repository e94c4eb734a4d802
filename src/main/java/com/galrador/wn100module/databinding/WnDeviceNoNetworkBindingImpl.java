/*
 * Binds an empty-state layout to its base binding fields. The layout holds an ImageView, a
 * TextView and an EFButton inside a ConstraintLayout root. mapBindings fills a 4-slot array, and
 * the three-argument constructor passes all four slots, including the root at 0, to the base
 * class. It then tags the root and marks the binding dirty. The dirty flag is this class's only
 * state, and executeBindings just clears it.
 */
package com.galrador.wn100module.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.galrador.wn100module.R;

public class WnDeviceNoNetworkBindingImpl extends WnDeviceNoNetworkBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts noNetworkIncludedLayouts = null;

    @Nullable
    public static final android.util.SparseIntArray noNetworkViewIdIndexMap = new android.util.SparseIntArray();

    static {
        noNetworkViewIdIndexMap.put(R.id.ivEmptyState, 1);
        noNetworkViewIdIndexMap.put(R.id.tvEmptyState, 2);
        noNetworkViewIdIndexMap.put(R.id.btnRefresh, 3);
    }

    public WnDeviceNoNetworkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 4, noNetworkIncludedLayouts, noNetworkViewIdIndexMap));
    }

    public WnDeviceNoNetworkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order is the base constructor's: slot 3 first, then 0, 1 and 2. The 4-slot
        // array covers the three mapped ids plus the root.
        super(bindingComponent, root, 0
                , (com.galrador.widget.efbutton.EFButton) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        // the root layout is held by the base binding
        this.clRoot.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        // invalidateAll then sets the flag to 1 and schedules the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    public long noNetworkDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            noNetworkDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (noNetworkDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int controlFlags, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            noNetworkDirtyFlags = 0;
        }
    }
}
