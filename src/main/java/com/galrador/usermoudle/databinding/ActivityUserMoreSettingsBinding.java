/*
 * View binding of activity_user_more_settings (UserMoreSettingsActivity): the title bar and the rows.
 */
package com.galrador.usermoudle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrador.toolbar.EcoToolbar;
import com.galrador.usermoudle.R;
import com.galrador.view.SettingItemView;

/**
 * A view binding with no bound variables. Each setting row is a SettingItemView found once by id,
 * and click handling is left to the screen that uses it.
 */
public final class ActivityUserMoreSettingsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EcoToolbar titleBar;
    public final SettingItemView itemAbout;
    public final SettingItemView itemNetworkDiagnosis;
    public final SettingItemView itemAppSettings;
    public final SettingItemView itemLanguage;
    public final SettingItemView itemTemperature;

    /**
     * Every row is looked up from the root at construction. A row missing from the layout leaves
     * its field null, and a view with the id but a different class makes the assignment's cast
     * throw.
     */
    private ActivityUserMoreSettingsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        titleBar = rootView.findViewById(R.id.titleBar);
        itemAbout = rootView.findViewById(R.id.itemAbout);
        itemNetworkDiagnosis = rootView.findViewById(R.id.itemNetworkDiagnosis);
        itemAppSettings = rootView.findViewById(R.id.itemAppSettings);
        itemLanguage = rootView.findViewById(R.id.itemLanguage);
        itemTemperature = rootView.findViewById(R.id.itemTemperature);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent. The root then has no parent-derived layout params until the
     * caller attaches it.
     */
    public static ActivityUserMoreSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityUserMoreSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false on purpose, so inflate returns the layout's root and not
        // parent. When requested, attaching is then done by hand, and that needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_user_more_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityUserMoreSettingsBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if the view passed in is not a LinearLayout.
        return new ActivityUserMoreSettingsBinding((LinearLayout) rootView);
    }
}
