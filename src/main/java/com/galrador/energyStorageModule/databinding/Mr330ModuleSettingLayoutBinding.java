/*
 * View binding of mr330_module_setting_layout.xml (what the view-binding compiler generates): the back button, the offline band and the settings list of a storage device's settings screen.
 */
package com.galrador.energyStorageModule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galrador.energyStorageModule.R;
import com.galrador.energyStorageModule.view.ConnectStateView;

/**
 * Binds the settings screen's back button, connection-state view and settings RecyclerView under a
 * LinearLayout root. inflate produces the root and passes it to bind. bind fetches and checks each
 * view in turn before calling the private constructor, so the public fields are never null.
 * Nothing here sets listeners or an adapter; the class only holds references.
 */
public final class Mr330ModuleSettingLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ConnectStateView viewConnectState;

    @NonNull
    public final RecyclerView rvSetting;

    private Mr330ModuleSettingLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull ConnectStateView viewConnectState, @NonNull RecyclerView rvSetting) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.viewConnectState = viewConnectState;
        this.rvSetting = rvSetting;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static Mr330ModuleSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Mr330ModuleSettingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching lets the parent supply layout params
        // while the LinearLayout root itself is returned to bind.
        View root = inflater.inflate(R.layout.mr330_module_setting_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Mr330ModuleSettingLayoutBinding bind(@NonNull View rootView) {
        // Each view is checked right after its lookup, so the first missing id stops binding and
        // the remaining lookups never run. The message carries the full resource name from
        // getResourceName, in package:type/entry form.
        ImageView ivBack = ViewBindings.findChildViewById(rootView, R.id.iv_back);
        if (ivBack == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.iv_back)));
        }
        ConnectStateView viewConnectState = ViewBindings.findChildViewById(rootView, R.id.view_connect_state);
        if (viewConnectState == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.view_connect_state)));
        }
        RecyclerView rvSetting = ViewBindings.findChildViewById(rootView, R.id.rv_setting);
        if (rvSetting == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.rv_setting)));
        }
        // The root must be a LinearLayout, or the cast throws ClassCastException after all three
        // lookups have passed.
        return new Mr330ModuleSettingLayoutBinding((LinearLayout) rootView, ivBack, viewConnectState, rvSetting);
    }
}
