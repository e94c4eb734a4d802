/*
 * Binds a power line row with a title, an arrow image, a CommonPowerView, and power value and unit
 * texts inside a FrameLayout root. mapBindings yields six slots. The root is handed to the
 * superclass constructor together with the other views, so no root field is declared here.
 * dirtyFlags and the invalidate and execute methods follow the usual cycle: a rebind is scheduled
 * but changes no view.
 */
package com.galrador.ge305module.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrador.common.view.CommonPowerView;
import com.galrador.ge305module.R;

public class MultiPortPowerLineViewBindingImpl extends MultiPortPowerLineViewBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Five ids plus the root in slot 0 make the six slots passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.ivArrow, 2);
        sViewsWithIds.put(R.id.pvPowerLine, 3);
        sViewsWithIds.put(R.id.tvPower, 4);
        sViewsWithIds.put(R.id.tvPowerUnit, 5);
    }

    /**
     * Starts at -1 so that the binding reports pending work until the first executeBindings clears
     * it.
     */
    public long dirtyFlags = -1;

    public MultiPortPowerLineViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public MultiPortPowerLineViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the FrameLayout root, is passed as the second view argument rather than kept in
        // a field of this class.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[2], (FrameLayout) bindings[0], (CommonPowerView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[1]);
        // No rootLayout field is declared in this class, so this refers to the inherited one. It
        // must run after the super call.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
