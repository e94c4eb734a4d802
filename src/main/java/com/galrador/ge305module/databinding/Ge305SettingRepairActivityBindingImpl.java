/*
 * Binds a repair list screen made of a toolbar and a RecyclerView under a root LinearLayout.
 * mapBindings fills three slots, and the array constructor casts slots 1 and 2 into the
 * superclass. dirtyFlags records whether the empty binding pass has run since the last
 * invalidateAll.
 */
package com.galrador.ge305module.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galrador.ge305module.R;
import com.galrador.widget.eftoolbar.EFToolbar;

public class Ge305SettingRepairActivityBindingImpl extends Ge305SettingRepairActivityBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Only two ids are registered, so the array has three slots: root, toolbar and
        // recyclerView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    @NonNull
    public final LinearLayout rootLayout;
    public long dirtyFlags = -1;

    public Ge305SettingRepairActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public Ge305SettingRepairActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The RecyclerView precedes the toolbar in the superclass parameters, so slot 2 is passed
        // before slot 1.
        super(bindingComponent, root, 0, (RecyclerView) bindings[2], (EFToolbar) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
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

    /**
     * Returns false for every field change, so no rebind is ever triggered from here.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Setting the flag to 0 is what makes hasPendingBindings return false afterward.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
