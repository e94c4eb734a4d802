/*
 * Binds jt_s1_energy_saving_summary: a LinearLayout root holding the tip icon at slot 1, and keeps
 * the row's energySavingItem; no view reads it, so a rebind only clears the dirty flag.
 */
package com.galrador.jtmodule.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galrador.jtmodule.R;
import com.galrador.jtmodule.s1.bean.EnergySavingTotalBean;

/**
 * Built like the item binding: mapBindings fills slot 0 with the LinearLayout root and slot 1 with
 * the tip icon. The only variable, energySavingItem, is stored on the abstract binding by
 * setEnergySavingItem. That setter also sets bit 0x1 of the dirty flags and requests a rebind.
 * executeBindings then clears the flags and writes to no view.
 */
public class JtS1EnergySavingSummaryBindingImpl extends JtS1EnergySavingSummaryBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivTip, 1);
    }

    public JtS1EnergySavingSummaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public JtS1EnergySavingSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Narrows the all-ones starting value to bit 0x1, the one bit this binding uses.
                // hasPendingBindings stays true until executeBindings runs.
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
        // Declines every id, including the energySavingItem variable's, so the item can only be
        // set through setEnergySavingItem.
        return false;
    }

    @Override
    public void setEnergySavingItem(@Nullable EnergySavingTotalBean energySavingItem) {
        // Stores the item first, then flags and schedules, so the field already holds the new item
        // when executeBindings runs; |= keeps any bit that was already set.
        this.mEnergySavingItem = energySavingItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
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
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
