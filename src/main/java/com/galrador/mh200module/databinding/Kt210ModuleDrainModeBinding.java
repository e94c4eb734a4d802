/*
 * View binding of kt210_module_drain_mode (KT210DrainModeActivity): the title bar, the auto drain switch
 * with its detail rows, and the two drain options (one: auto, zero: remote) with their texts.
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
 * Keeps the root of one inflated kt210_module_drain_mode tree and the eight views the drain page
 * works with; every field is final and is set once, in the constructor.
 */
public final class Kt210ModuleDrainModeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EcoToolbar titleBar;
    public final SwitchCompat drainSwitch;
    public final TextView drainSwitchDetail;
    public final LinearLayout drainSwitchExtra;
    public final TextView drainOptionOne;
    public final TextView drainOptionOneContent;
    public final TextView drainOptionZero;
    public final TextView drainOptionZeroContent;

    /**
     * Private, so instances come only from inflate or bind, which both end here with the root
     * view.
     */
    private Kt210ModuleDrainModeBinding(LinearLayout rootView) {
        this.rootView = rootView;
        titleBar = rootView.findViewById(R.id.titleBar);
        drainSwitch = rootView.findViewById(R.id.drainSwitch);
        drainSwitchDetail = rootView.findViewById(R.id.drainSwitchDetail);
        drainSwitchExtra = rootView.findViewById(R.id.drainSwitchExtra);
        drainOptionOne = rootView.findViewById(R.id.drainOptionOne);
        drainOptionOneContent = rootView.findViewById(R.id.drainOptionOneContent);
        drainOptionZero = rootView.findViewById(R.id.drainOptionZero);
        // Each lookup searches the whole tree under the root; an id the layout does not contain
        // leaves its field null.
        drainOptionZeroContent = rootView.findViewById(R.id.drainOptionZeroContent);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static Kt210ModuleDrainModeBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater drops the root's own layout attributes, so the
        // returned root carries no layout parameters until it is added somewhere.
        return inflate(inflater, null, false);
    }

    public static Kt210ModuleDrainModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.kt210_module_drain_mode, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, where parent must be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    public static Kt210ModuleDrainModeBinding bind(@NonNull View rootView) {
        // Only a LinearLayout root is accepted; bind on any other view type throws
        // ClassCastException.
        return new Kt210ModuleDrainModeBinding((LinearLayout) rootView);
    }
}
