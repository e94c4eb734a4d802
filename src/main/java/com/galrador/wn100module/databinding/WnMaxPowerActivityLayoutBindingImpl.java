/*
 * Binds a screen with an EcoToolbar, a loading view, a RangeSeekBar and two TextViews under a
 * LinearLayout root; there are no binding variables. mapBindings gathers six slots. The
 * three-argument constructor casts slots 1 to 5 into the base binding in that constructor's
 * parameter order, keeps slot 0 as the root, tags it and marks everything dirty. executeBindings
 * only resets the flag that invalidateAll and hasPendingBindings share.
 */
package com.galrador.wn100module.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.galrador.wn100module.R;

public class WnMaxPowerActivityLayoutBindingImpl extends WnMaxPowerActivityLayoutBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts maxPowerIncludedLayouts = null;

    @Nullable
    public static final android.util.SparseIntArray maxPowerViewIdIndexMap = new android.util.SparseIntArray();

    static {
        maxPowerViewIdIndexMap.put(R.id.toolbar, 1);
        maxPowerViewIdIndexMap.put(R.id.loadView, 2);
        maxPowerViewIdIndexMap.put(R.id.sbMaxPowerView, 3);
        maxPowerViewIdIndexMap.put(R.id.tvWattMin, 4);
        maxPowerViewIdIndexMap.put(R.id.tvWatterMax, 5);
    }

    @NonNull
    public final android.widget.LinearLayout maxPowerRootLayout;

    public WnMaxPowerActivityLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 6, maxPowerIncludedLayouts, maxPowerViewIdIndexMap));
    }

    public WnMaxPowerActivityLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The loading view at slot 2 is cast only to View, so any view class given that id passes.
        // The seek-bar and toolbar casts require those exact classes or their subclasses.
        super(bindingComponent, root, 0
                , (android.view.View) bindings[2]
                , (com.galrador.rangeseekbar.RangeSeekBar) bindings[3]
                , (com.galrador.toolbar.EcoToolbar) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
        );
        this.maxPowerRootLayout = (android.widget.LinearLayout) bindings[0];
        this.maxPowerRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public long maxPowerDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            maxPowerDirtyFlags = 0x1L;
        }
        // Runs after the lock is released. The requested rebind leads to executeBindings, which
        // sets the flag back to 0.
        requestRebind();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (maxPowerDirtyFlags != 0) {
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
            maxPowerDirtyFlags = 0;
        }
    }
}
