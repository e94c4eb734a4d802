/*
 * Data binding of wn_new_device_dashboard_layout.xml (what the data-binding compiler generates as the base of
 * WnNewDeviceDashboardLayoutBindingImpl): the newer WN device dashboard: table
 * headers, histograms, a line chart, an overlay ratio and the forecast block.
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
 * Holds 18 view references for one inflated dashboard tree, all set once in the constructor and
 * never reassigned; the class draws and updates nothing itself, so every value shown in these
 * views comes from callers writing to them.
 */
public abstract class WnNewDeviceDashboardLayoutBinding extends ViewDataBinding {
    /**
     * firstText and firstView pair with secondText and secondView; each pair is a TextView plus a
     * plain View, and the pairs are separate instances.
     */
    @NonNull
    public final android.widget.TextView firstText;

    @NonNull
    public final android.view.View firstView;

    /**
     * headDouble and headSingle come from the same table-header package but are different classes,
     * so each exposes its own API; solarValueHeader is a second EFDashboardTableHeaderSingle,
     * distinct from headSingle.
     */
    @NonNull
    public final com.galrador.widget.efdashboard.tableheader.ui.EFDashboardTableHeaderDouble headDouble;

    @NonNull
    public final com.galrador.widget.efdashboard.tableheader.ui.EFDashboardTableHeaderSingle headSingle;

    /**
     * histogramView and solarValueHistogram share the EFHistogramView type but are two separate
     * views, so data set on one never reaches the other.
     */
    @NonNull
    public final com.galrador.widget.efdashboard.histogram.factory.EFHistogramView histogramView;

    @NonNull
    public final com.galrador.widget.efdashboard.linechartview.ui.EFLineChartView lineChartView;

    /**
     * A LinearLayout; showing or hiding it affects the views placed inside it in the layout, not
     * the fields themselves.
     */
    @NonNull
    public final android.widget.LinearLayout llSolarValueLayout;

    @NonNull
    public final com.galrador.widget.efdashboard.overlayratio.ui.EFOverlayRatioView overlayRatio;

    @NonNull
    public final android.widget.TextView secondText;

    @NonNull
    public final android.view.View secondView;

    @NonNull
    public final com.galrador.widget.efdashboard.tableheader.ui.EFDashboardTableHeaderSingle solarValueHeader;

    @NonNull
    public final com.galrador.widget.efdashboard.histogram.factory.EFHistogramView solarValueHistogram;

    /**
     * wnForecastLayout and wnForecastValueLayout are both LinearLayouts; the title, unit, value
     * and Go text views are plain TextViews whose text callers set.
     */
    @NonNull
    public final android.widget.LinearLayout wnForecastLayout;

    @NonNull
    public final android.widget.TextView wnForecastTitle;

    @NonNull
    public final android.widget.TextView wnForecastUnit;

    @NonNull
    public final android.widget.TextView wnForecastValue;

    @NonNull
    public final android.widget.LinearLayout wnForecastValueLayout;

    @NonNull
    public final android.widget.TextView wnForecastValueLayoutGo;

    /**
     * Arguments arrive in the same alphabetical order as the fields; many of them share a type
     * (six TextViews, two histogram views, two single headers), so swapping two of them would
     * still compile but wire the wrong views.
     */
    protected WnNewDeviceDashboardLayoutBinding(Object bindingComponent, View root, int localFieldCount,
            android.widget.TextView firstText,
            android.view.View firstView,
            com.galrador.widget.efdashboard.tableheader.ui.EFDashboardTableHeaderDouble headDouble,
            com.galrador.widget.efdashboard.tableheader.ui.EFDashboardTableHeaderSingle headSingle,
            com.galrador.widget.efdashboard.histogram.factory.EFHistogramView histogramView,
            com.galrador.widget.efdashboard.linechartview.ui.EFLineChartView lineChartView,
            android.widget.LinearLayout llSolarValueLayout,
            com.galrador.widget.efdashboard.overlayratio.ui.EFOverlayRatioView overlayRatio,
            android.widget.TextView secondText,
            android.view.View secondView,
            com.galrador.widget.efdashboard.tableheader.ui.EFDashboardTableHeaderSingle solarValueHeader,
            com.galrador.widget.efdashboard.histogram.factory.EFHistogramView solarValueHistogram,
            android.widget.LinearLayout wnForecastLayout,
            android.widget.TextView wnForecastTitle,
            android.widget.TextView wnForecastUnit,
            android.widget.TextView wnForecastValue,
            android.widget.LinearLayout wnForecastValueLayout,
            android.widget.TextView wnForecastValueLayoutGo) {
        // ViewDataBinding must be set up first, since it records the root view and the number of
        // observable fields that the binding tracks.
        super(bindingComponent, root, localFieldCount);
        this.firstText = firstText;
        this.firstView = firstView;
        this.headDouble = headDouble;
        this.headSingle = headSingle;
        this.histogramView = histogramView;
        this.lineChartView = lineChartView;
        this.llSolarValueLayout = llSolarValueLayout;
        this.overlayRatio = overlayRatio;
        this.secondText = secondText;
        this.secondView = secondView;
        this.solarValueHeader = solarValueHeader;
        this.solarValueHistogram = solarValueHistogram;
        this.wnForecastLayout = wnForecastLayout;
        this.wnForecastTitle = wnForecastTitle;
        this.wnForecastUnit = wnForecastUnit;
        this.wnForecastValue = wnForecastValue;
        this.wnForecastValueLayout = wnForecastValueLayout;
        this.wnForecastValueLayoutGo = wnForecastValueLayoutGo;
    }

    /**
     * Inflates with DataBindingUtil's default component; root, when given, supplies layout params,
     * and the tree joins root only if attachToRoot is true.
     */
    @NonNull
    public static WnNewDeviceDashboardLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.wn_new_device_dashboard_layout, root, attachToRoot);
    }

    /**
     * Equal to inflate(inflater, null, false), so the tree is detached and has no parent layout
     * params until a caller adds it.
     */
    @NonNull
    public static WnNewDeviceDashboardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Reuses any binding already tied to view; a view from a different binding layout fails the
     * implied cast with ClassCastException.
     */
    @NonNull
    public static WnNewDeviceDashboardLayoutBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
