/*
 * Holds typed references to the views of a unit settings screen and binds no data expressions. The
 * first constructor has ViewDataBinding.mapBindings walk the inflated tree into an eight-slot
 * array. The second constructor casts those slots into the superclass fields. dirtyFlags records
 * whether a rebind is pending: invalidateAll sets it and schedules a pass, and executeBindings
 * only clears it because nothing is pushed into any view.
 */
package com.galrador.ge305module.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrador.ge305module.R;
import com.galrador.widget.eftoolbar.EFToolbar;

public class DeviceActivityGe305UnitBindingImpl extends DeviceActivityGe305UnitBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so
        // the ids start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.lpgLayout, 2);
        sViewsWithIds.put(R.id.lpgMore, 3);
        sViewsWithIds.put(R.id.lpgUnit, 4);
        sViewsWithIds.put(R.id.ngLayout, 5);
        sViewsWithIds.put(R.id.ngMore, 6);
        sViewsWithIds.put(R.id.ngUnit, 7);
    }

    @NonNull
    public final LinearLayout rootLayout;
    /**
     * Starts at -1, with all bits set, so hasPendingBindings reports true even before the
     * constructor's invalidateAll narrows it to 1.
     */
    public long dirtyFlags = -1;

    public DeviceActivityGe305UnitBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 8 is one root slot plus the seven ids registered above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public DeviceActivityGe305UnitBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RelativeLayout) bindings[2], (ImageView) bindings[3], (TextView) bindings[4], (RelativeLayout) bindings[5], (ImageView) bindings[6], (TextView) bindings[7], (EFToolbar) bindings[1]);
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
