/*
 * Data-binding class for a layout with a LinearLayout root and a TextView with id tv_tip. It
 * declares no variables and binds nothing, so its only state is a dirty flag. The constructor maps
 * the views, clears the root tag and calls invalidateAll, which sets the flag and requests a
 * rebind. executeBindings later clears the flag, and hasPendingBindings reports whether it is
 * still set.
 */
package com.galrador.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galrador.base.R;

public class SynchronousSuccessBindingImpl extends SynchronousSuccessBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // tv_tip takes slot 1 of the two-slot bindings array; slot 0 is the root LinearLayout that
        // the constructor casts.
        sViewsWithIds.put(R.id.tv_tip, 1);
    }

    /**
     * Starts with all bits set, which counts as pending until invalidateAll narrows it to the
     * single bit 0x1.
     */
    public long mDirtyFlags = -1L;

    public SynchronousSuccessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public SynchronousSuccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, yet every id is reported as accepted.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
