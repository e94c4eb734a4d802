/*
 * Binds the main dashboard layout to typed view fields; there are no variables or binding
 * expressions to evaluate. The layout's views include several ConstraintLayouts, a TabLayout, a
 * ViewPager2, two HistogramViews and a PowerLinePathView. The two-argument constructor asks
 * mapBindings for a 35-slot array keyed by the static id map. The three-argument constructor casts
 * 34 of those slots into the base binding and keeps slot 0 as the NestedScrollView root. The root
 * is then tagged and marked dirty. The flag methods share mainDirtyFlags under this object's lock,
 * and executeBindings merely clears it.
 */
package com.galrador.wn100module.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.galrador.view.HistogramView;
import com.galrador.view.PowerLinePathView;
import com.galrador.wn100module.R;

public class WnDeviceDashboardMainLayoutBindingImpl extends WnDeviceDashboardMainLayoutBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts mainIncludedLayouts = null;

    @Nullable
    public static final android.util.SparseIntArray mainViewIdIndexMap = new android.util.SparseIntArray();

    static {
        mainViewIdIndexMap.put(R.id.clSocket, 1);
        mainViewIdIndexMap.put(R.id.llTitleContainer, 2);
        mainViewIdIndexMap.put(R.id.llLeft, 3);
        mainViewIdIndexMap.put(R.id.tvTitleLeft, 4);
        mainViewIdIndexMap.put(R.id.tvTitleRight, 5);
        mainViewIdIndexMap.put(R.id.llRight, 6);
        mainViewIdIndexMap.put(R.id.tvValueLeft, 7);
        mainViewIdIndexMap.put(R.id.tvValueLeftUnit, 8);
        mainViewIdIndexMap.put(R.id.tvValueRight, 9);
        mainViewIdIndexMap.put(R.id.tvValueRightUnit, 10);
        mainViewIdIndexMap.put(R.id.histogramView, 11);
        mainViewIdIndexMap.put(R.id.lineView, 12);
        mainViewIdIndexMap.put(R.id.clSystem, 13);
        mainViewIdIndexMap.put(R.id.tvTotal, 14);
        mainViewIdIndexMap.put(R.id.clTotal, 15);
        mainViewIdIndexMap.put(R.id.tvInputTitle, 16);
        mainViewIdIndexMap.put(R.id.tvTotalInput, 17);
        mainViewIdIndexMap.put(R.id.tvInputUnit, 18);
        mainViewIdIndexMap.put(R.id.line, 19);
        mainViewIdIndexMap.put(R.id.tvOutputTitle, 20);
        mainViewIdIndexMap.put(R.id.tvTotalOutput, 21);
        mainViewIdIndexMap.put(R.id.tvOutputUnit, 22);
        mainViewIdIndexMap.put(R.id.tvPower, 23);
        // chart
        mainViewIdIndexMap.put(R.id.clChart, 24);
        // Slots 24 to 34 belong to the chart part: the tab container at 25, the TabLayout at 26,
        // the ViewPager2 at 27 and the solar histogram at 34.
        mainViewIdIndexMap.put(R.id.frTab, 25);
        mainViewIdIndexMap.put(R.id.tlDuration, 26);
        mainViewIdIndexMap.put(R.id.vpFragment, 27);
        mainViewIdIndexMap.put(R.id.tvSolar, 28);
        mainViewIdIndexMap.put(R.id.clChartSolar, 29);
        mainViewIdIndexMap.put(R.id.llSolarValue, 30);
        mainViewIdIndexMap.put(R.id.tvTitle, 31);
        mainViewIdIndexMap.put(R.id.tvValue, 32);
        mainViewIdIndexMap.put(R.id.tvValueUnit, 33);

        mainViewIdIndexMap.put(R.id.solarHistogram, 34);
    }

    @NonNull
    public final androidx.core.widget.NestedScrollView mainScrollRoot;

    @Override
    public boolean onFieldChange(int controlFlags, Object object, int fieldId) {
        return false;
    }

    public WnDeviceDashboardMainLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 35 is the highest mapped slot, 34, plus one. Adding another id to the map means raising
        // this size to match.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 35, mainIncludedLayouts, mainViewIdIndexMap));
    }

    public WnDeviceDashboardMainLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts run in the base constructor's order, so the indices jump around: bindings[24]
        // comes first and bindings[27] last. Slots 11 and 34 are both cast to HistogramView, so
        // exchanging them would not fail a cast but would attach the wrong histogram to each
        // field.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
                , (android.widget.FrameLayout) bindings[25]
                , (HistogramView) bindings[11]
                , (android.view.View) bindings[19]
                , (PowerLinePathView) bindings[12]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[30]
                , (android.widget.LinearLayout) bindings[2]
                , (HistogramView) bindings[34]
                , (com.google.android.material.tabs.TabLayout) bindings[26]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[32]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[33]
                , (androidx.viewpager2.widget.ViewPager2) bindings[27]
        );
        this.mainScrollRoot = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the layout tag that mapBindings used to recognise slot 0. setRootTag then stores
        // this binding on the given root view.
        this.mainScrollRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Holds -1 only until the constructor's invalidateAll sets it to 1. From then on it is 1 after
     * any invalidateAll and 0 after executeBindings.
     */
    public long mainDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mainDirtyFlags = 0x1L;
        }
        // requestRebind is called after the synchronized block ends, so scheduling the rebind
        // never holds this binding's lock.
        requestRebind();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mainDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No value is stored for any id, yet every call reports true.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mainDirtyFlags = 0;
        }
    }
}
