/*
 * Binds a dashboard screen's header row, time-type tabs, previous and next date controls, and a
 * ViewPager2 to typed superclass fields. mapBindings collects nine slots from the inflated tree,
 * the array constructor casts them, and the root LinearLayout is kept in rootLayout. The only
 * state is dirtyFlags, which invalidateAll sets and executeBindings clears under the same lock.
 */
package com.galrador.ge305module.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.galrador.ge305module.R;
import com.google.android.material.tabs.TabLayout;

public class Ge305DashboardLayoutBindingImpl extends Ge305DashboardLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers run from ivBack at 1 to vpFragment at 8, giving nine slots once the root
        // takes 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.ivDateSelect, 3);
        sViewsWithIds.put(R.id.tlTimeType, 4);
        sViewsWithIds.put(R.id.ivPre, 5);
        sViewsWithIds.put(R.id.tvDate, 6);
        sViewsWithIds.put(R.id.ivNext, 7);
        sViewsWithIds.put(R.id.vpFragment, 8);
    }

    @NonNull
    public final LinearLayout rootLayout;
    public long dirtyFlags = -1;

    public Ge305DashboardLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public Ge305DashboardLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The four ImageViews are passed as slots 1, 3, 7 and 5, matching the superclass's
        // parameter order rather than the slot order.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[3], (ImageView) bindings[7], (ImageView) bindings[5], (TextView) bindings[2], (TabLayout) bindings[4], (TextView) bindings[6], (ViewPager2) bindings[8]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that one executeBindings pass follows construction.
        invalidateAll();
    }

    /**
     * Sets the flag inside the lock but calls requestRebind outside it, so the pass is never
     * requested while this monitor is held.
     */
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
