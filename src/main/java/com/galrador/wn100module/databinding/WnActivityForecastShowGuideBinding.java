/*
 * View binding of wn_activity_forecast_show_guide.xml (what the view-binding compiler generates): the
 * title bar, the location row with its hint, the agreement checkbox with the privacy text, and the
 * experience button.
 */
package com.galrador.wn100module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galrador.toolbar.EcoToolbar;
import com.galrador.wn100module.R;

/**
 * Seven children plus the root, all resolved once; the fields are final and are never re-read from
 * the view tree.
 */
public final class WnActivityForecastShowGuideBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EcoToolbar titleBar;

    @NonNull
    public final LinearLayout layoutLocation;

    @NonNull
    public final TextView tvLocation;

    /**
     * locationHint and tvLocation are separate TextViews with distinct IDs, so setting one leaves
     * the other as it is.
     */
    @NonNull
    public final TextView locationHint;

    /**
     * A plain CheckBox; the binding attaches no listener, so its checked state means nothing until
     * its owner reads or watches it.
     */
    @NonNull
    public final CheckBox cbAgreement;

    @NonNull
    public final TextView tvPrivacy;

    @NonNull
    public final Button btnExperience;

    /**
     * Order of lookups follows the field order; a missing cb_agreement, say, throws before
     * tv_privacy is even searched.
     */
    private WnActivityForecastShowGuideBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.titleBar = find(rootView, R.id.title_bar);
        this.layoutLocation = find(rootView, R.id.layout_location);
        this.tvLocation = find(rootView, R.id.tv_location);
        this.locationHint = find(rootView, R.id.location_hint);
        this.cbAgreement = find(rootView, R.id.cb_agreement);
        this.tvPrivacy = find(rootView, R.id.tv_privacy);
        this.btnExperience = find(rootView, R.id.btn_experience);
    }

    /**
     * findViewById also matches the root itself if it carries the ID; a null result is never
     * returned, only an exception.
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
    public static WnActivityForecastShowGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WnActivityForecastShowGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is kept apart from inflating so the result is always the layout root; with
        // attachToParent true the parent must not be null.
        View root = inflater.inflate(R.layout.wn_activity_forecast_show_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The cast is the only check here: a root that is not a LinearLayout throws
     * ClassCastException.
     */
    @NonNull
    public static WnActivityForecastShowGuideBinding bind(@NonNull View rootView) {
        return new WnActivityForecastShowGuideBinding((LinearLayout) rootView);
    }
}
