/*
 * View binding of wn_activity_automation.xml (what the view-binding compiler generates): the title
 * bar, the two kinds of task one can add (their titles and buttons) and the task list.
 */
package com.galrador.wn100module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.galrador.toolbar.EcoToolbar;
import com.galrador.wn100module.R;

/**
 * Keeps the root plus six children (title bar, two title texts, two rows, list); none can be null
 * once the binding exists.
 */
public final class WnActivityAutomationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EcoToolbar titleBar;

    @NonNull
    public final TextView tvOnTitle;

    @NonNull
    public final TextView tvOffTitle;

    @NonNull
    public final LinearLayout llSelfPowered;

    @NonNull
    public final LinearLayout llEmergency;

    @NonNull
    public final RecyclerView rv;

    /**
     * The lookups run in declaration order, so the first missing ID in that order is the one
     * reported.
     */
    private WnActivityAutomationBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.titleBar = find(rootView, R.id.titleBar);
        this.tvOnTitle = find(rootView, R.id.tvOnTitle);
        this.tvOffTitle = find(rootView, R.id.tvOffTitle);
        this.llSelfPowered = find(rootView, R.id.llSelfPowered);
        this.llEmergency = find(rootView, R.id.llEmergency);
        this.rv = find(rootView, R.id.rv);
    }

    /**
     * Generic over the view type, so each field's type comes from its assignment: a wrong widget
     * type in the XML surfaces as a ClassCastException at that assignment, an absent ID as a
     * NullPointerException naming the resource.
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
    public static WnActivityAutomationBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand with no parent and no attaching; the root then has no parent layout parameters
        // until it is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WnActivityAutomationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so the returned View is the layout
        // root, which is what bind needs; attaching is done by hand below.
        View root = inflater.inflate(R.layout.wn_activity_automation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WnActivityAutomationBinding bind(@NonNull View rootView) {
        // Nothing is looked up for the root itself; the cast alone ties the binding to a
        // LinearLayout root.
        return new WnActivityAutomationBinding((LinearLayout) rootView);
    }
}
