/*
 * Attaches a dashboard chart layout's views to typed fields and keeps the data-binding dirty state
 * for a layout that has no variables or expressions. The two-argument constructor has mapBindings
 * gather the views into a 13-slot array. The three-argument constructor casts each slot into the
 * base binding, tags the root and marks the binding dirty. invalidateAll, hasPendingBindings and
 * executeBindings share one flag field under this object's lock, and executeBindings only clears
 * it without changing any view.
 */
package com.galrador.wn100module.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.galrador.view.HistogramView;
import com.galrador.view.PowerLinePathView;
import com.galrador.wn100module.R;

public class WnDeviceDashboardChartLayoutBindingImpl extends WnDeviceDashboardChartLayoutBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts chartIncludedLayouts = null;

    @Nullable
    public static final android.util.SparseIntArray chartViewIdIndexMap = new android.util.SparseIntArray();

    static {
        chartViewIdIndexMap.put(R.id.llLeft, 1);
        chartViewIdIndexMap.put(R.id.tvTitleLeft, 2);
        chartViewIdIndexMap.put(R.id.tvValueLeft, 3);
        chartViewIdIndexMap.put(R.id.tvValueLeftUnit, 4);
        chartViewIdIndexMap.put(R.id.llRight, 5);
        chartViewIdIndexMap.put(R.id.tvTitleRight, 6);

        chartViewIdIndexMap.put(R.id.tvValueRight, 7);
        chartViewIdIndexMap.put(R.id.tvValueRightUnit, 8);
        chartViewIdIndexMap.put(R.id.histogramView, 9);
        chartViewIdIndexMap.put(R.id.lineView, 10);
        chartViewIdIndexMap.put(R.id.rateComponent, 11);
        chartViewIdIndexMap.put(R.id.histogramFlowRateComponent, 12);

    }

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout chartRootLayout;

    public WnDeviceDashboardChartLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 13 is one more than the highest slot in the map (12), so every mapped view has
        // a place in the array.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 13, chartIncludedLayouts, chartViewIdIndexMap));
    }

    public WnDeviceDashboardChartLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order, so bindings[12]
        // goes first and bindings[8] last. A view whose class differs from its cast throws
        // ClassCastException here.
        super(bindingComponent, root, 0
                , (com.galrador.dashboard.HorizontalPercentViewComponent) bindings[12]
                , (HistogramView) bindings[9]
                , (PowerLinePathView) bindings[10]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[5]
                , (com.galrador.dashboard.HorizontalPercentViewComponent) bindings[11]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
        );
        this.chartRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.chartRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Starts as -1, but the constructor's invalidateAll sets it to 1. A new binding therefore
     * reports pending work until executeBindings resets the flag to 0.
     */
    public long chartDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            chartDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (chartDirtyFlags != 0) {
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
        synchronized (this) {
            chartDirtyFlags = 0;
        }
    }
}
