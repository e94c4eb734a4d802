/*
 * View binding of kt210_module_old_drain_mode (KT210OldDrainModeActivity): the title bar, the drain switch
 * and the drain mode section (title, the auto and remote options, tips, divider).
 */
package com.galrador.mh200module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.galrador.mh200module.R;
import com.galrador.toolbar.EcoToolbar;

/**
 * Keeps one inflated kt210_module_old_drain_mode tree and its eight named views, found once in the
 * constructor and never reassigned.
 */
public final class Kt210ModuleOldDrainModeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EcoToolbar titleBar;
    public final SwitchCompat drainSwitch;
    public final TextView drainModeTitle;
    public final LinearLayout drainModeContainer;
    public final TextView autoDrainOption;
    public final TextView remoteDrainOption;
    public final TextView drainModeTips;
    /**
     * Typed as a plain View, so only View methods, such as visibility changes, reach it without a
     * cast.
     */
    public final View drainModeDivider;

    /**
     * Reached from bind only; the root passed in must already be the inflated layout, since ids
     * are looked up beneath it and any id not found leaves its field null.
     */
    private Kt210ModuleOldDrainModeBinding(LinearLayout rootView) {
        this.rootView = rootView;
        titleBar = rootView.findViewById(R.id.titleBar);
        drainSwitch = rootView.findViewById(R.id.drainSwitch);
        drainModeTitle = rootView.findViewById(R.id.drainModeTitle);
        drainModeContainer = rootView.findViewById(R.id.drainModeContainer);
        autoDrainOption = rootView.findViewById(R.id.autoDrainOption);
        remoteDrainOption = rootView.findViewById(R.id.remoteDrainOption);
        drainModeTips = rootView.findViewById(R.id.drainModeTips);
        drainModeDivider = rootView.findViewById(R.id.drainModeDivider);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static Kt210ModuleOldDrainModeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static Kt210ModuleOldDrainModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while holding attachment back gives the root layout parameters from that
        // parent's type, and the step below then adds it exactly once.
        View root = inflater.inflate(R.layout.kt210_module_old_drain_mode, parent, false);
        if (attachToParent) {
            // Runs only for attachToParent true, which requires parent to be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    public static Kt210ModuleOldDrainModeBinding bind(@NonNull View rootView) {
        // The cast ties bind to a LinearLayout root, which the layout must have as its top
        // element.
        return new Kt210ModuleOldDrainModeBinding((LinearLayout) rootView);
    }
}
