/*
 * Binds the firmware upgrade record screen. The constructor maps the inflated layout into a
 * five-slot array, hands the toolbar, refresh layout, list and an included network-error binding
 * to the superclass, then marks everything dirty. Dirty state lives in mDirtyFlags: bit 0x1
 * records a change reported by the included binding and bit 0x2 records a full invalidation.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each forward to the
 * included binding, so parent and child stay in step.
 */
package com.galrador.usermoudle.databinding;

import com.galrador.usermoudle.BR;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galrador.widgetmodule.R;

public class ActivityFirmwareUpgradeRecordBindingImpl extends ActivityFirmwareUpgradeRecordBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Root slot 0 holds one included layout whose binding goes to slot 1; the size 5 must
        // match the count passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"user_module_credit_network_error_layout"},
            new int[] {1},
            new int[] {R.layout.user_module_credit_network_error_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.galrador.usermoudle.R.id.toolbar, 2);
        sViewsWithIds.put(com.galrador.usermoudle.R.id.refreshLayout, 3);
        sViewsWithIds.put(com.galrador.usermoudle.R.id.rvUpgradeHistory, 4);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityFirmwareUpgradeRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ActivityFirmwareUpgradeRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; field 0 is the included binding, handled
        // in onFieldChange.
        super(bindingComponent, root, 1
            , (com.galrador.widgetmodule.databinding.UserModuleCreditNetworkErrorLayoutBinding) bindings[1]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.galrador.widget.eftoolbar.EFToolbar) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes the included binding a child so that its changes reach onFieldChange as field 0.
        setContainedBinding(this.networkErrorLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any pending 0x1 bit; the child is invalidated separately
                // on the next line.
                mDirtyFlags = 0x2L;
        }
        networkErrorLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here.
        if (networkErrorLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.networkErrorLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onNetworkErrorLayoutChange((com.galrador.widgetmodule.databinding.UserModuleCreditNetworkErrorLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onNetworkErrorLayoutChange(com.galrador.widgetmodule.databinding.UserModuleCreditNetworkErrorLayoutBinding NetworkErrorLayout, int fieldId) {
        // Only a change with field id BindingFields.ALL sets bit 0x1; other field ids return false
        // and leave the flags unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the child runs, so a change reported during its rebind
            // sets a new bit for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(networkErrorLayout);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
