/*
 * View binding of mr330_module_pd335_storm_warning_setting.xml (what the view-binding compiler
 * generates): the title bar, the storm-warning switch and its tip icon.
 */
package com.galrador.energyStorageModule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galrador.button.SwitchButton;
import com.galrador.energyStorageModule.R;
import com.galrador.toolbar.EcoToolbar;

/**
 * Exposes the storm-warning screen's three views as typed fields over a LinearLayout root. The
 * inflate overloads inflate the layout and delegate to bind. bind finds the views, throws
 * NullPointerException if any is missing, and only then builds the instance through the private
 * constructor.
 */
public final class Mr330ModulePd335StormWarningSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EcoToolbar titleBar;

    @NonNull
    public final SwitchButton switchStormWarning;

    @NonNull
    public final ImageView ivStormWarningTip;

    /**
     * Reached only from bind, after all three views are known to be non-null.
     */
    private Mr330ModulePd335StormWarningSettingBinding(@NonNull LinearLayout rootView, @NonNull EcoToolbar titleBar,
            @NonNull SwitchButton switchStormWarning, @NonNull ImageView ivStormWarningTip) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.switchStormWarning = switchStormWarning;
        this.ivStormWarningTip = ivStormWarningTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static Mr330ModulePd335StormWarningSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Mr330ModulePd335StormWarningSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed as false, so the inflated root is returned and bound rather
        // than the parent; the parent still supplies layout params.
        View root = inflater.inflate(R.layout.mr330_module_pd335_storm_warning_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Can also wrap a view inflated elsewhere, as long as that view is this layout's root.
     */
    @NonNull
    public static Mr330ModulePd335StormWarningSettingBinding bind(@NonNull View rootView) {
        EcoToolbar titleBar = ViewBindings.findChildViewById(rootView, R.id.titleBar);
        SwitchButton switchStormWarning = ViewBindings.findChildViewById(rootView, R.id.switchStormWarning);
        ImageView ivStormWarningTip = ViewBindings.findChildViewById(rootView, R.id.ivStormWarningTip);
        // The message names only the layout, not which of the three views was missing.
        if (titleBar == null || switchStormWarning == null || ivStormWarningTip == null) {
            throw new NullPointerException("Missing required view in mr330_module_pd335_storm_warning_setting");
        }
        // Throws ClassCastException if the root is not a LinearLayout.
        return new Mr330ModulePd335StormWarningSettingBinding((LinearLayout) rootView, titleBar, switchStormWarning, ivStormWarningTip);
    }
}
