/*
 * Binds the notification screen. mapBindings fills a five-entry array; the two included layouts in
 * slots 2 and 3 are wrapped in their own view bindings, and the refresh layout in slot 1 and the
 * toolbar in slot 4 are passed as views. With no variables or observed fields, bit 0x1 in
 * mDirtyFlags is set by invalidateAll and cleared by executeBindings without touching any view.
 */
package com.galrador.usermoudle.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galrador.usermoudle.R;

public class ActivityNotificationBindingImpl extends ActivityNotificationBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.includeNotification, 2);
        sViewsWithIds.put(R.id.bottomButtonLayout, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
    }
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public ActivityNotificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ActivityNotificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // If an included layout is missing from the inflated tree, its slot is null and the
        // superclass gets null instead of a binding, with no exception.
        super(bindingComponent, root, 0
            , bindings[3] != null ? com.galrador.usermoudle.databinding.UserNotificationBottomBtnBinding.bind((android.view.View) bindings[3]) : null
            , bindings[2] != null ? com.galrador.usermoudle.databinding.IncludeNotificationBinding.bind((android.view.View) bindings[2]) : null
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1]
            , (com.galrador.widget.eftoolbar.EFToolbar) bindings[4]
            );
        // Slot 1 has no entry in sViewsWithIds, so the refresh layout is found through its tag,
        // which is cleared once it is bound; the root's tag is cleared the same way on the next
        // lines.
        this.refreshLayout.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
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
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
