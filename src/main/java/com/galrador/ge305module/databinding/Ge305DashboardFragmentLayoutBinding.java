/*
 * Data binding of ge305_dashboard_fragment_layout (the generator dashboard page: header,
 * histogram with its legend and tip, overlay ratio): the views its
 * Ge305DashboardFragmentLayoutBindingImpl binds (the layout has no variables).
 */
package com.galrador.ge305module.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrador.widget.efdashboard.histogram.factory.EFHistogramView;
import com.galrador.widget.efdashboard.overlayratio.ui.EFOverlayRatioView;
import com.galrador.widget.efdashboard.tableheader.ui.EFDashboardTableHeaderDouble;

/**
 * Exposes the dashboard page's views as final fields: the double table header on top, the
 * histogram, its left and right legend entries (an icon and a text each), its tip row (icon and
 * text) and the overlay ratio view. The Impl subclass looks the views up and hands them to the
 * constructor once.
 */
public abstract class Ge305DashboardFragmentLayoutBinding extends ViewDataBinding {
    @NonNull
    public final View anchorView;
    @NonNull
    public final LinearLayout example;
    @NonNull
    public final EFDashboardTableHeaderDouble headerView;
    @NonNull
    public final EFHistogramView histogramView;
    /**
     * leftIcon and rightIcon are typed as plain View, so callers reach only View members through
     * them without a cast.
     */
    @NonNull
    public final View leftIcon;
    @NonNull
    public final TextView leftText;
    @NonNull
    public final EFOverlayRatioView overlayRatioView;
    @NonNull
    public final View rightIcon;
    @NonNull
    public final TextView rightText;
    @NonNull
    public final ImageView tipIcon;
    @NonNull
    public final TextView tipText;
    @NonNull
    public final LinearLayout tvhistogramTip;

    /**
     * The parameters come sorted alphabetically by name, so an Impl passing views by position must
     * keep exactly this sequence. localFieldCount is handed to ViewDataBinding untouched.
     */
    protected Ge305DashboardFragmentLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, View anchorView, LinearLayout example, EFDashboardTableHeaderDouble headerView, EFHistogramView histogramView, View leftIcon, TextView leftText, EFOverlayRatioView overlayRatioView, View rightIcon, TextView rightText, ImageView tipIcon, TextView tipText, LinearLayout tvhistogramTip) {
        super(bindingComponent, root, localFieldCount);
        this.anchorView = anchorView;
        this.example = example;
        this.headerView = headerView;
        this.histogramView = histogramView;
        this.leftIcon = leftIcon;
        this.leftText = leftText;
        this.overlayRatioView = overlayRatioView;
        this.rightIcon = rightIcon;
        this.rightText = rightText;
        this.tipIcon = tipIcon;
        this.tipText = tipText;
        this.tvhistogramTip = tvhistogramTip;
    }
}
