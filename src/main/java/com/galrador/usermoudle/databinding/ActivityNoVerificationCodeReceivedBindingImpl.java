/*
 * Binds the screen shown when no verification code arrives. Six views sit in fixed slots 1 to 6 of
 * a seven-entry array, with the root FrameLayout in slot 0, and the superclass receives them in
 * its own argument order. Nothing is observed, so the only dirty bit is 0x1, which invalidateAll
 * sets and executeBindings clears without writing to any view.
 */
package com.galrador.usermoudle.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galrador.usermoudle.R;

public class ActivityNoVerificationCodeReceivedBindingImpl extends ActivityNoVerificationCodeReceivedBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no included layouts, mapBindings resolves children only through sViewsWithIds.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.mine_layout_handle, 2);
        sViewsWithIds.put(R.id.tvTipsTitle, 3);
        sViewsWithIds.put(R.id.tvTipsContent, 4);
        sViewsWithIds.put(R.id.tvTipsRecommend, 5);
        sViewsWithIds.put(R.id.tvNoVerificationCode, 6);
    }
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public ActivityNoVerificationCodeReceivedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ActivityNoVerificationCodeReceivedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (com.galrador.widget.eftoolbar.EFToolbar) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the plain tag on the root now that mapping is done; setRootTag then attaches this
        // binding to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings true until executeBindings runs.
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
        // Only resets the flag, because with no variables or observed fields there is no view to
        // update.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
