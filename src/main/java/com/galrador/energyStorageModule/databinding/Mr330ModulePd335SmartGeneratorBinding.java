/*
 * View binding of mr330_module_pd335_smart_generator.xml (what the view-binding compiler
 * generates): the title bar, the generator type and port rows, the wireless generator's card and
 * guide link, the automatic start switch and its SOC range.
 */
package com.galrador.energyStorageModule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galrador.button.SwitchButton;
import com.galrador.energyStorageModule.R;
import com.galrador.energyStorageModule.pd335.view.GeneratorConnectView;
import com.galrador.energyStorageModule.pd335.view.GeneratorSeekbarView;
import com.galrador.toolbar.EcoToolbar;

/**
 * Holds typed references to the ten required views of the smart generator screen, under a
 * LinearLayout root. Both inflate overloads inflate the layout and hand its root to bind. bind
 * looks up every view and throws if any is missing, and only then calls the private constructor,
 * so every instance has all fields set. Callers read the public fields directly and use getRoot as
 * the view to display.
 */
public final class Mr330ModulePd335SmartGeneratorBinding implements ViewBinding {
    /**
     * Returned by getRoot; kept private so the container is reached only through that method.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final EcoToolbar titleBar;
    @NonNull
    public final LinearLayout layoutType;
    @NonNull
    public final TextView tvType;
    @NonNull
    public final LinearLayout layoutPortItem;
    @NonNull
    public final TextView tvConnectTitle;
    @NonNull
    public final GeneratorConnectView connectView;
    @NonNull
    public final TextView tvGuide;
    @NonNull
    public final LinearLayout autoStartLayout;
    @NonNull
    public final SwitchButton switchAuto;
    @NonNull
    public final GeneratorSeekbarView seekbarView;

    /**
     * Private, so bind is the only way to get an instance and it runs only after bind's null
     * check; the views are stored exactly as given.
     */
    private Mr330ModulePd335SmartGeneratorBinding(@NonNull LinearLayout rootView, @NonNull EcoToolbar titleBar,
            @NonNull LinearLayout layoutType, @NonNull TextView tvType, @NonNull LinearLayout layoutPortItem,
            @NonNull TextView tvConnectTitle, @NonNull GeneratorConnectView connectView, @NonNull TextView tvGuide,
            @NonNull LinearLayout autoStartLayout, @NonNull SwitchButton switchAuto, @NonNull GeneratorSeekbarView seekbarView) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.layoutType = layoutType;
        this.tvType = tvType;
        this.layoutPortItem = layoutPortItem;
        this.tvConnectTitle = tvConnectTitle;
        this.connectView = connectView;
        this.tvGuide = tvGuide;
        this.autoStartLayout = autoStartLayout;
        this.switchAuto = switchAuto;
        this.seekbarView = seekbarView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout width and height attributes have no container to resolve
     * against, so the root has no layout params until something adds it.
     */
    @NonNull
    public static Mr330ModulePd335SmartGeneratorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Mr330ModulePd335SmartGeneratorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent goes in with attachToParent false so LayoutInflater can still build layout
        // params from it while returning the inflated LinearLayout itself; passing true would
        // return the parent, and bind would then cast the wrong view.
        View root = inflater.inflate(R.layout.mr330_module_pd335_smart_generator, parent, false);
        // When attaching, parent must be non-null even though it is annotated @Nullable, because
        // addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Mr330ModulePd335SmartGeneratorBinding bind(@NonNull View rootView) {
        // All ten lookups finish before any check, and each searches the root's descendants by id.
        EcoToolbar titleBar = ViewBindings.findChildViewById(rootView, R.id.titleBar);
        LinearLayout layoutType = ViewBindings.findChildViewById(rootView, R.id.layoutType);
        TextView tvType = ViewBindings.findChildViewById(rootView, R.id.tvType);
        LinearLayout layoutPortItem = ViewBindings.findChildViewById(rootView, R.id.layoutPortItem);
        TextView tvConnectTitle = ViewBindings.findChildViewById(rootView, R.id.tvConnectTitle);
        GeneratorConnectView connectView = ViewBindings.findChildViewById(rootView, R.id.connectView);
        TextView tvGuide = ViewBindings.findChildViewById(rootView, R.id.tvGuide);
        LinearLayout autoStartLayout = ViewBindings.findChildViewById(rootView, R.id.autoStartLayout);
        SwitchButton switchAuto = ViewBindings.findChildViewById(rootView, R.id.switchAuto);
        GeneratorSeekbarView seekbarView = ViewBindings.findChildViewById(rootView, R.id.seekbarView);
        // A single combined test: the message names the layout but not which view was absent, so
        // finding the culprit means checking each id above against the layout.
        if (titleBar == null || layoutType == null || tvType == null || layoutPortItem == null || tvConnectTitle == null
                || connectView == null || tvGuide == null || autoStartLayout == null || switchAuto == null || seekbarView == null) {
            throw new NullPointerException("Missing required view in mr330_module_pd335_smart_generator");
        }
        // The cast requires the bound view to be a LinearLayout; any other root throws
        // ClassCastException here, even after every lookup has succeeded.
        return new Mr330ModulePd335SmartGeneratorBinding((LinearLayout) rootView, titleBar, layoutType, tvType, layoutPortItem,
                tvConnectTitle, connectView, tvGuide, autoStartLayout, switchAuto, seekbarView);
    }
}
