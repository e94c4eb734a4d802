/*
 * Gives typed fields for a dashboard fragment's scroll view and the header, histogram, legend, tip
 * and overlay-ratio views inside it, in place of findViewById lookups. Construction runs in two
 * steps: mapBindings fills a thirteen-slot array from the inflated tree using sViewsWithIds, then
 * the array constructor casts each slot in the order the superclass constructor expects. The
 * dirtyFlags word is guarded by this object's monitor; invalidateAll sets it and executeBindings
 * clears it. No variables or observable fields are bound, so a rebind changes no view.
 */
package com.galrador.ge305module.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrador.ge305module.R;
import com.galrador.widget.efdashboard.histogram.factory.EFHistogramView;
import com.galrador.widget.efdashboard.overlayratio.ui.EFOverlayRatioView;
import com.galrador.widget.efdashboard.tableheader.ui.EFDashboardTableHeaderDouble;

public class Ge305DashboardFragmentLayoutBindingImpl extends Ge305DashboardFragmentLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Twelve ids take slots 1 through 12. An id missing from the inflated layout leaves its
        // slot null, and that null is then passed to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headerView, 1);
        sViewsWithIds.put(R.id.anchorView, 2);
        sViewsWithIds.put(R.id.histogramView, 3);
        sViewsWithIds.put(R.id.example, 4);
        sViewsWithIds.put(R.id.leftIcon, 5);
        sViewsWithIds.put(R.id.leftText, 6);
        sViewsWithIds.put(R.id.rightIcon, 7);
        sViewsWithIds.put(R.id.rightText, 8);
        sViewsWithIds.put(R.id.tvhistogramTip, 9);
        sViewsWithIds.put(R.id.tipIcon, 10);
        sViewsWithIds.put(R.id.tipText, 11);
        sViewsWithIds.put(R.id.overlayRatioView, 12);
    }

    @NonNull
    public final NestedScrollView rootScrollView;
    public long dirtyFlags = -1;

    public Ge305DashboardFragmentLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    public Ge305DashboardFragmentLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass constructor, not the slot number. anchorView (slot
        // 2) comes first, and overlayRatioView (slot 12) sits between leftText and rightIcon.
        // Reordering these casts would hand views to the wrong fields.
        super(bindingComponent, root, 0, (View) bindings[2], (LinearLayout) bindings[4], (EFDashboardTableHeaderDouble) bindings[1], (EFHistogramView) bindings[3], (View) bindings[5], (TextView) bindings[6], (EFOverlayRatioView) bindings[12], (View) bindings[7], (TextView) bindings[8], (ImageView) bindings[10], (TextView) bindings[11], (LinearLayout) bindings[9]);
        this.rootScrollView = (NestedScrollView) bindings[0];
        // Clears the layout tag on the root view that mapBindings relied on to locate it.
        this.rootScrollView.setTag(null);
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
