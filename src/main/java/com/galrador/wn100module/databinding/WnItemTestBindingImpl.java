/*
 * Binds a list-item layout of three TextViews inside a LinearLayout root; it has no variables or
 * expressions. mapBindings fills a 4-slot array from the static id map. The three-argument
 * constructor hands slots 3, 1 and 2 to the base binding, keeps slot 0 as the root, clears its tag
 * and requests a first rebind. The remaining methods share one dirty flag guarded by this object's
 * lock.
 */
package com.galrador.wn100module.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.galrador.wn100module.R;

public class WnItemTestBindingImpl extends WnItemTestBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts itemTestIncludedLayouts = null;

    @Nullable
    public static final android.util.SparseIntArray itemTestViewIdIndexMap = new android.util.SparseIntArray();

    static {
        itemTestViewIdIndexMap.put(R.id.name, 1);
        itemTestViewIdIndexMap.put(R.id.rssi, 2);
        itemTestViewIdIndexMap.put(R.id.mac, 3);
    }

    @NonNull
    public final android.widget.LinearLayout itemTestRootLayout;

    public WnItemTestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 4, itemTestIncludedLayouts, itemTestViewIdIndexMap));
    }

    public WnItemTestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.itemTestRootLayout = (android.widget.LinearLayout) bindings[0];
        this.itemTestRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public long itemTestDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            itemTestDirtyFlags = 0x1L;
        }
        requestRebind();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, which includes the initial -1 and the 1 set by
            // invalidateAll. Only executeBindings brings the flag back to 0.
            if (itemTestDirtyFlags != 0) {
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
            itemTestDirtyFlags = 0;
        }
    }
}
