/*
 * Binds a dashboard layout under a NestedScrollView root. Its widgets are single and double table
 * headers, two EFHistogramViews, an EFLineChartView and an EFOverlayRatioView, plus plain Views,
 * LinearLayouts and TextViews for a forecast block. The two-argument constructor has mapBindings
 * collect 19 slots. The three-argument constructor casts slots 1 to 18 into the base binding,
 * keeps slot 0 as the root, tags it and requests the first rebind. The dirty-flag methods share
 * one field under this object's lock and bind no data.
 */
package com.galrador.wn100module.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.galrador.wn100module.R;

public class WnNewDeviceDashboardLayoutBindingImpl extends WnNewDeviceDashboardLayoutBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts newDashboardIncludedLayouts = null;

    @Nullable
    public static final android.util.SparseIntArray newDashboardViewIdIndexMap = new android.util.SparseIntArray();

    static {
        newDashboardViewIdIndexMap.put(R.id.headSingle, 1);
        newDashboardViewIdIndexMap.put(R.id.headDouble, 2);
        newDashboardViewIdIndexMap.put(R.id.histogramView, 3);
        newDashboardViewIdIndexMap.put(R.id.lineChartView, 4);
        newDashboardViewIdIndexMap.put(R.id.firstView, 5);
        newDashboardViewIdIndexMap.put(R.id.firstText, 6);
        newDashboardViewIdIndexMap.put(R.id.secondView, 7);
        newDashboardViewIdIndexMap.put(R.id.secondText, 8);
        newDashboardViewIdIndexMap.put(R.id.overlayRatio, 9);
        newDashboardViewIdIndexMap.put(R.id.wnForecastTitle, 10);
        newDashboardViewIdIndexMap.put(R.id.wnForecastLayout, 11);
        newDashboardViewIdIndexMap.put(R.id.wnForecastValueLayoutGo, 12);
        newDashboardViewIdIndexMap.put(R.id.wnForecastValueLayout, 13);
        newDashboardViewIdIndexMap.put(R.id.wnForecastValue, 14);
        newDashboardViewIdIndexMap.put(R.id.wnForecastUnit, 15);
        newDashboardViewIdIndexMap.put(R.id.llSolarValueLayout, 16);
        newDashboardViewIdIndexMap.put(R.id.solarValueHeader, 17);
        newDashboardViewIdIndexMap.put(R.id.solarValueHistogram, 18);
    }

    @NonNull
    public final androidx.core.widget.NestedScrollView newDashboardScrollRoot;

    public WnNewDeviceDashboardLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 19, newDashboardIncludedLayouts, newDashboardViewIdIndexMap));
    }

    public WnNewDeviceDashboardLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is the base constructor's, so bindings[6] comes first and bindings[12] last.
        // Slots 1 and 17 are both EFDashboardTableHeaderSingle, 3 and 18 are both EFHistogramView,
        // and 5 and 7 are both View. A mixed-up index among those pairs casts without error but
        // wires the wrong widget.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[6]
                , (android.view.View) bindings[5]
                , (com.galrador.widget.efdashboard.tableheader.ui.EFDashboardTableHeaderDouble) bindings[2]
                , (com.galrador.widget.efdashboard.tableheader.ui.EFDashboardTableHeaderSingle) bindings[1]
                , (com.galrador.widget.efdashboard.histogram.factory.EFHistogramView) bindings[3]
                , (com.galrador.widget.efdashboard.linechartview.ui.EFLineChartView) bindings[4]
                , (android.widget.LinearLayout) bindings[16]
                , (com.galrador.widget.efdashboard.overlayratio.ui.EFOverlayRatioView) bindings[9]
                , (android.widget.TextView) bindings[8]
                , (android.view.View) bindings[7]
                , (com.galrador.widget.efdashboard.tableheader.ui.EFDashboardTableHeaderSingle) bindings[17]
                , (com.galrador.widget.efdashboard.histogram.factory.EFHistogramView) bindings[18]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[14]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.TextView) bindings[12]
        );
        this.newDashboardScrollRoot = (androidx.core.widget.NestedScrollView) bindings[0];
        this.newDashboardScrollRoot.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and schedules a rebind, so the binding reports pending work until the
        // scheduled executeBindings resets the flag.
        invalidateAll();
    }

    /**
     * The -1 initializer is replaced with 1 by invalidateAll before the constructor returns.
     */
    public long newDashboardDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            newDashboardDirtyFlags = 0x1L;
        }
        requestRebind();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (newDashboardDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int controlFlags, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flag to 0 is the whole rebind. No view is written here, so a rebind leaves
        // every view exactly as it was.
        synchronized (this) {
            newDashboardDirtyFlags = 0;
        }
    }
}
