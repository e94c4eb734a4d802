/*
 * Data binding of wn_device_dashboard_chart_layout.xml (what the data-binding compiler generates as the base of
 * WnDeviceDashboardChartLayoutBindingImpl): a dashboard chart page: left and right
 * titled values, a histogram, a power line and two percent bars.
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
 * Abstract: the views are handed in by the generated implementation subclass, and instances come
 * only from DataBindingUtil through the static methods below.
 */
public abstract class WnDeviceDashboardChartLayoutBinding extends ViewDataBinding {
    /**
     * Two fields share the HorizontalPercentViewComponent type: histogramFlowRateComponent and
     * rateComponent are distinct views from the layout.
     */
    @NonNull
    public final com.galrador.dashboard.HorizontalPercentViewComponent histogramFlowRateComponent;

    @NonNull
    public final com.galrador.view.HistogramView histogramView;

    @NonNull
    public final com.galrador.view.PowerLinePathView lineView;

    @NonNull
    public final android.widget.LinearLayout llLeft;

    @NonNull
    public final android.widget.LinearLayout llRight;

    @NonNull
    public final com.galrador.dashboard.HorizontalPercentViewComponent rateComponent;

    @NonNull
    public final android.widget.TextView tvTitleLeft;

    @NonNull
    public final android.widget.TextView tvTitleRight;

    @NonNull
    public final android.widget.TextView tvValueLeft;

    @NonNull
    public final android.widget.TextView tvValueLeftUnit;

    @NonNull
    public final android.widget.TextView tvValueRight;

    @NonNull
    public final android.widget.TextView tvValueRightUnit;

    /**
     * Receives the already found views in alphabetical order of field name; a subclass must pass
     * them in exactly this order, because neighbours such as the six TextViews share a type and a
     * swap would still compile.
     */
    protected WnDeviceDashboardChartLayoutBinding(Object bindingComponent, View root, int localFieldCount,
            com.galrador.dashboard.HorizontalPercentViewComponent histogramFlowRateComponent,
            com.galrador.view.HistogramView histogramView,
            com.galrador.view.PowerLinePathView lineView,
            android.widget.LinearLayout llLeft,
            android.widget.LinearLayout llRight,
            com.galrador.dashboard.HorizontalPercentViewComponent rateComponent,
            android.widget.TextView tvTitleLeft,
            android.widget.TextView tvTitleRight,
            android.widget.TextView tvValueLeft,
            android.widget.TextView tvValueLeftUnit,
            android.widget.TextView tvValueRight,
            android.widget.TextView tvValueRightUnit) {
        // bindingComponent and localFieldCount go unchanged to ViewDataBinding before any field is
        // set.
        super(bindingComponent, root, localFieldCount);
        this.histogramFlowRateComponent = histogramFlowRateComponent;
        this.histogramView = histogramView;
        this.lineView = lineView;
        this.llLeft = llLeft;
        this.llRight = llRight;
        this.rateComponent = rateComponent;
        this.tvTitleLeft = tvTitleLeft;
        this.tvTitleRight = tvTitleRight;
        this.tvValueLeft = tvValueLeft;
        this.tvValueLeftUnit = tvValueLeftUnit;
        this.tvValueRight = tvValueRight;
        this.tvValueRightUnit = tvValueRightUnit;
    }

    @NonNull
    public static WnDeviceDashboardChartLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Unlike the view bindings, the attach flag goes straight to the inflater; DataBindingUtil
        // then binds the layout root whether or not it was attached.
        return DataBindingUtil.inflate(inflater, R.layout.wn_device_dashboard_chart_layout, root, attachToRoot);
    }

    @NonNull
    public static WnDeviceDashboardChartLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root's layout attributes get no LayoutParams until the caller adds it
        // to some container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WnDeviceDashboardChartLayoutBinding bind(@NonNull View view) {
        // The view must be this layout's root; DataBindingUtil.bind returns the binding already
        // attached to it, if any, rather than creating a second one.
        return DataBindingUtil.bind(view);
    }
}
