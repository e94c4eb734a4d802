/*
 * Data-binding implementation for the energy progress view. It maps the root plus four id-tagged
 * views into the fields the superclass declares, then tracks whether a rebind is pending with a
 * single flags word guarded by the instance lock. The layout declares no variables and observes no
 * fields. Therefore executeBindings only clears the pending flag and never touches the views.
 */
package com.galrador.widgetmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrador.widgetmodule.R;

public class WidgetEnergyProgressViewBindingImpl extends WidgetEnergyProgressViewBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.progressTitle, 1);
        sViewsWithIds.put(R.id.progressValue, 2);
        sViewsWithIds.put(R.id.progressValueUnit, 3);
        sViewsWithIds.put(R.id.progressBar, 4);
    }

    public WidgetEnergyProgressViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 5 covers slot 0 plus the four mapped views. A null sIncludes means the
        // layout has no included sublayouts to resolve.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public WidgetEnergyProgressViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (ProgressBar) bindings[4],
                (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        this.rootLayout.setTag(null);
        // Clearing the root's tag and then calling setRootTag leaves the root tagged with this
        // binding, so it can later be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used. Setting it makes hasPendingBindings report true
                // until executeBindings clears it.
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
            // Clearing the flags is the whole update, because there are no variables or observed
            // fields to push into the views.
            mDirtyFlags = 0;
        }
    }
    // all bits set: bindings pending until first executed
    public long mDirtyFlags = 0xffffffffffffffffL;
}
