/*
 * Data binding of wn_device_dashboard_main_layout.xml (what the data-binding compiler generates as the base of
 * WnDeviceDashboardMainLayoutBindingImpl): the WN device dashboard: its date bar,
 * totals, input/output figures, histograms, tabs and pages.
 */
package com.galrador.wn100module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.galrador.wn100module.R;

/**
 * Abstract base whose thirty-four view fields are filled by the generated subclass; callers obtain
 * instances only through inflate or bind, which go through DataBindingUtil.
 */
public abstract class WnDeviceDashboardMainLayoutBinding extends ViewDataBinding {
    /**
     * Five ConstraintLayout containers (clChart, clChartSolar, clSocket, clSystem, clTotal); the
     * binding holds them but sets no visibility, so showing or hiding them is the owner's job.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clChart;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clChartSolar;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clSocket;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clSystem;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clTotal;

    /**
     * A FrameLayout that the binding leaves empty; anything placed in it is added by its owner.
     */
    @NonNull
    public final android.widget.FrameLayout frTab;

    /**
     * One of two HistogramView fields; histogramView and solarHistogram are separate instances and
     * must not be swapped in the constructor's argument list, which the compiler would not catch.
     */
    @NonNull
    public final com.galrador.view.HistogramView histogramView;

    /**
     * Typed as a plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final android.view.View line;

    /**
     * A PowerLinePathView held as is; the binding gives it no data.
     */
    @NonNull
    public final com.galrador.view.PowerLinePathView lineView;

    @NonNull
    public final android.widget.LinearLayout llLeft;

    @NonNull
    public final android.widget.LinearLayout llRight;

    @NonNull
    public final android.widget.LinearLayout llSolarValue;

    @NonNull
    public final android.widget.LinearLayout llTitleContainer;

    @NonNull
    public final com.galrador.view.HistogramView solarHistogram;

    /**
     * A Material TabLayout that the binding only holds; tabs and selection listeners have to be
     * added by its owner.
     */
    @NonNull
    public final com.google.android.material.tabs.TabLayout tlDuration;

    @NonNull
    public final android.widget.TextView tvInputTitle;

    @NonNull
    public final android.widget.TextView tvInputUnit;

    @NonNull
    public final android.widget.TextView tvOutputTitle;

    @NonNull
    public final android.widget.TextView tvOutputUnit;

    @NonNull
    public final android.widget.TextView tvPower;

    @NonNull
    public final android.widget.TextView tvSolar;

    @NonNull
    public final android.widget.TextView tvTitle;

    @NonNull
    public final android.widget.TextView tvTitleLeft;

    @NonNull
    public final android.widget.TextView tvTitleRight;

    @NonNull
    public final android.widget.TextView tvTotal;

    @NonNull
    public final android.widget.TextView tvTotalInput;

    @NonNull
    public final android.widget.TextView tvTotalOutput;

    @NonNull
    public final android.widget.TextView tvValue;

    @NonNull
    public final android.widget.TextView tvValueLeft;

    @NonNull
    public final android.widget.TextView tvValueLeftUnit;

    @NonNull
    public final android.widget.TextView tvValueRight;

    @NonNull
    public final android.widget.TextView tvValueRightUnit;

    @NonNull
    public final android.widget.TextView tvValueUnit;

    /**
     * A ViewPager2 shows no pages until its owner sets an adapter; the binding sets none.
     */
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 vpFragment;

    /**
     * The views arrive in alphabetical order of field name: five ConstraintLayouts, a FrameLayout,
     * views and LinearLayouts, then eighteen TextViews in a row and the pager. A subclass must
     * keep this exact order, since a swap between two TextViews, such as tvValueLeft and
     * tvValueRight, still compiles and silently crosses the fields.
     */
    protected WnDeviceDashboardMainLayoutBinding(Object bindingComponent, View root, int localFieldCount,
            androidx.constraintlayout.widget.ConstraintLayout clChart,
            androidx.constraintlayout.widget.ConstraintLayout clChartSolar,
            androidx.constraintlayout.widget.ConstraintLayout clSocket,
            androidx.constraintlayout.widget.ConstraintLayout clSystem,
            androidx.constraintlayout.widget.ConstraintLayout clTotal,
            android.widget.FrameLayout frTab,
            com.galrador.view.HistogramView histogramView,
            android.view.View line,
            com.galrador.view.PowerLinePathView lineView,
            android.widget.LinearLayout llLeft,
            android.widget.LinearLayout llRight,
            android.widget.LinearLayout llSolarValue,
            android.widget.LinearLayout llTitleContainer,
            com.galrador.view.HistogramView solarHistogram,
            com.google.android.material.tabs.TabLayout tlDuration,
            android.widget.TextView tvInputTitle,
            android.widget.TextView tvInputUnit,
            android.widget.TextView tvOutputTitle,
            android.widget.TextView tvOutputUnit,
            android.widget.TextView tvPower,
            android.widget.TextView tvSolar,
            android.widget.TextView tvTitle,
            android.widget.TextView tvTitleLeft,
            android.widget.TextView tvTitleRight,
            android.widget.TextView tvTotal,
            android.widget.TextView tvTotalInput,
            android.widget.TextView tvTotalOutput,
            android.widget.TextView tvValue,
            android.widget.TextView tvValueLeft,
            android.widget.TextView tvValueLeftUnit,
            android.widget.TextView tvValueRight,
            android.widget.TextView tvValueRightUnit,
            android.widget.TextView tvValueUnit,
            androidx.viewpager2.widget.ViewPager2 vpFragment) {
        // The ViewDataBinding base is set up first, then each field takes its argument one to one,
        // with no lookups or checks.
        super(bindingComponent, root, localFieldCount);
        this.clChart = clChart;
        this.clChartSolar = clChartSolar;
        this.clSocket = clSocket;
        this.clSystem = clSystem;
        this.clTotal = clTotal;
        this.frTab = frTab;
        this.histogramView = histogramView;
        this.line = line;
        this.lineView = lineView;
        this.llLeft = llLeft;
        this.llRight = llRight;
        this.llSolarValue = llSolarValue;
        this.llTitleContainer = llTitleContainer;
        this.solarHistogram = solarHistogram;
        this.tlDuration = tlDuration;
        this.tvInputTitle = tvInputTitle;
        this.tvInputUnit = tvInputUnit;
        this.tvOutputTitle = tvOutputTitle;
        this.tvOutputUnit = tvOutputUnit;
        this.tvPower = tvPower;
        this.tvSolar = tvSolar;
        this.tvTitle = tvTitle;
        this.tvTitleLeft = tvTitleLeft;
        this.tvTitleRight = tvTitleRight;
        this.tvTotal = tvTotal;
        this.tvTotalInput = tvTotalInput;
        this.tvTotalOutput = tvTotalOutput;
        this.tvValue = tvValue;
        this.tvValueLeft = tvValueLeft;
        this.tvValueLeftUnit = tvValueLeftUnit;
        this.tvValueRight = tvValueRight;
        this.tvValueRightUnit = tvValueRightUnit;
        this.tvValueUnit = tvValueUnit;
        this.vpFragment = vpFragment;
    }

    @NonNull
    public static WnDeviceDashboardMainLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The attach flag goes through to the inflater; DataBindingUtil binds the layout root
        // either way and yields the generated subclass as this type.
        return DataBindingUtil.inflate(inflater, R.layout.wn_device_dashboard_main_layout, root, attachToRoot);
    }

    @NonNull
    public static WnDeviceDashboardMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root is neither attached nor given parent layout parameters; the
        // caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WnDeviceDashboardMainLayoutBinding bind(@NonNull View view) {
        // Works only on a root inflated from this layout; an already bound view gets its existing
        // binding back.
        return DataBindingUtil.bind(view);
    }
}
