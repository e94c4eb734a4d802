/*
 * View binding of activity_wnpd_test.xml (what the view-binding compiler generates): the MQTT test
 * bench's three result texts (the socket's data, the inverter's data, the latest report).
 */
package com.galrador.wn100module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galrador.wn100module.R;

/**
 * Holds the root and three result texts, all looked up once in the constructor, so each public
 * field stays non-null for the binding's whole life.
 */
public final class ActivityWnpdTestBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvPlugData;

    @NonNull
    public final TextView tvInverterData;

    @NonNull
    public final TextView tvIncrementalData;

    /**
     * Looks up every child eagerly, so a layout lacking any of the three IDs fails here rather
     * than at first use.
     */
    private ActivityWnpdTestBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.tvPlugData = find(rootView, R.id.tvPlugData);
        this.tvInverterData = find(rootView, R.id.tvInverterData);
        this.tvIncrementalData = find(rootView, R.id.tvIncrementalData);
    }

    /**
     * Searches the root and its descendants by ID and turns a miss into a NullPointerException
     * naming the missing resource, instead of handing back null.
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
    public static ActivityWnpdTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWnpdTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the parent only supplies layout parameters; when
        // attachToParent is true the root is added afterwards, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_wnpd_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWnpdTestBinding bind(@NonNull View rootView) {
        // The cast requires the given view to be the layout's LinearLayout root; any other view
        // throws ClassCastException.
        return new ActivityWnpdTestBinding((LinearLayout) rootView);
    }
}
