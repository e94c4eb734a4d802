/*
 * View binding of mr330_module_pd335_setting.xml (what the view-binding compiler generates): the
 * title bar, the device-state line and the settings list.
 */
package com.galrador.energyStorageModule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galrador.energyStorageModule.R;
import com.galrador.toolbar.EcoToolbar;

/**
 * Wraps the settings screen's root with its title bar, device-state line and settings list. All
 * three are required, and nothing is bound from data, so what they show is set through these
 * fields.
 */
public final class Mr330ModulePd335SettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EcoToolbar titleBar;

    @NonNull
    public final TextView deviceState;

    @NonNull
    public final RecyclerView rvSetting;

    /**
     * Private, so an instance exists only after bind has found all three views.
     */
    private Mr330ModulePd335SettingBinding(@NonNull LinearLayout rootView, @NonNull EcoToolbar titleBar,
            @NonNull TextView deviceState, @NonNull RecyclerView rvSetting) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.deviceState = deviceState;
        this.rvSetting = rvSetting;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static Mr330ModulePd335SettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_ attributes have no parent to be read
        // against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Mr330ModulePd335SettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to inflate. The root is added by hand, which needs a
        // non-null parent when attachToParent is true, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.mr330_module_pd335_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Mr330ModulePd335SettingBinding bind(@NonNull View rootView) {
        // Each lookup returns null when the id is not among the root's descendants.
        EcoToolbar titleBar = ViewBindings.findChildViewById(rootView, R.id.titleBar);
        TextView deviceState = ViewBindings.findChildViewById(rootView, R.id.deviceState);
        RecyclerView rvSetting = ViewBindings.findChildViewById(rootView, R.id.rvSetting);
        // Any missing view fails the bind at once with a NullPointerException naming the layout.
        if (titleBar == null || deviceState == null || rvSetting == null) {
            throw new NullPointerException("Missing required view in mr330_module_pd335_setting");
        }
        // Requires the layout's root to be a LinearLayout, or the cast throws a
        // ClassCastException.
        return new Mr330ModulePd335SettingBinding((LinearLayout) rootView, titleBar, deviceState, rvSetting);
    }
}
