/*
 * View binding of wn_activity_forecast_show.xml (what the view-binding compiler generates): the
 * title bar, today's forecast generation (value and unit), the learning tip, the forecast chart and
 * the calibrate button.
 */
package com.galrador.wn100module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galrador.toolbar.EcoToolbar;
import com.galrador.wn100module.R;
import com.galrador.wn100module.forecast.WnForecastShowView;

/**
 * Fields mirror the layout's snake_case IDs in camelCase, for example tv_power_value becomes
 * tvPowerValue; all are fixed at construction.
 */
public final class WnActivityForecastShowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EcoToolbar titleBar;

    @NonNull
    public final TextView tvPowerValue;

    @NonNull
    public final TextView tvPowerUnit;

    @NonNull
    public final LinearLayout layoutTip;

    /**
     * Typed as the module's own WnForecastShowView, so the element with ID forecast_show_view must
     * be that view or a subclass, else the constructor's assignment throws ClassCastException.
     */
    @NonNull
    public final WnForecastShowView forecastShowView;

    @NonNull
    public final Button btnCalibrate;

    /**
     * All six children must be present; they are looked up as title bar, value, unit, tip, chart,
     * button, and the first one missing stops construction.
     */
    private WnActivityForecastShowBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.titleBar = find(rootView, R.id.title_bar);
        this.tvPowerValue = find(rootView, R.id.tv_power_value);
        this.tvPowerUnit = find(rootView, R.id.tv_power_unit);
        this.layoutTip = find(rootView, R.id.layout_tip);
        this.forecastShowView = find(rootView, R.id.forecast_show_view);
        this.btnCalibrate = find(rootView, R.id.btn_calibrate);
    }

    /**
     * Returns the match as whatever type the caller's field declares; a miss throws with the full
     * resource name in the message.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WnActivityForecastShowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WnActivityForecastShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, so the root View comes back rather than the parent; an
        // attach is then done by hand, and only when asked.
        View root = inflater.inflate(R.layout.wn_activity_forecast_show, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WnActivityForecastShowBinding bind(@NonNull View rootView) {
        // Binding an already inflated view works only if it is this layout's LinearLayout root.
        return new WnActivityForecastShowBinding((LinearLayout) rootView);
    }
}
