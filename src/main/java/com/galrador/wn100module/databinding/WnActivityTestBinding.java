/*
 * View binding of wn_activity_test.xml (what the view-binding compiler generates): the BLE test
 * bench's texts (connection, network state, access points, their BSSIDs, results) and the list of
 * scanned devices.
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
import com.galrador.wn100module.R;

/**
 * Root plus five texts and one list, fixed at construction; none can be null afterwards.
 */
public final class WnActivityTestBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView connectStatusText;

    @NonNull
    public final TextView networkStatusText;

    @NonNull
    public final TextView apListText;

    @NonNull
    public final TextView bssidText;

    @NonNull
    public final TextView resultText;

    /**
     * A RecyclerView shows nothing until its owner gives it a layout manager and an adapter; this
     * binding sets neither.
     */
    @NonNull
    public final RecyclerView deviceList;

    /**
     * Looks up each child once in field order; the first missing ID aborts construction with a
     * NullPointerException naming it.
     */
    private WnActivityTestBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.connectStatusText = find(rootView, R.id.connect_status_text);
        this.networkStatusText = find(rootView, R.id.network_status_text);
        this.apListText = find(rootView, R.id.ap_list_text);
        this.bssidText = find(rootView, R.id.bssid_text);
        this.resultText = find(rootView, R.id.result_text);
        this.deviceList = find(rootView, R.id.device_list);
    }

    /**
     * The generic return lets one helper serve every field type; the real type check happens at
     * the assignment that receives the result.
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
    public static WnActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WnActivityTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach so this call gets the root itself; attaching, if
        // asked, happens just after and needs a parent.
        View root = inflater.inflate(R.layout.wn_activity_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WnActivityTestBinding bind(@NonNull View rootView) {
        // Accepts only this layout's LinearLayout root, because of the cast.
        return new WnActivityTestBinding((LinearLayout) rootView);
    }
}
