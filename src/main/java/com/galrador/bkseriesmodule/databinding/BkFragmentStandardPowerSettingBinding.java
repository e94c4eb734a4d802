/*
 * View binding of bk_fragment_standard_power_setting: the discharge power bar with its bounds, and the limit line, label and row (BKStandardPowerSettingFragment).
 */
package com.galrador.bkseriesmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrador.bkseriesmodule.R;

/**
 * Holds the views of the standard power setting layout, each found by id once when the binding is
 * built.
 */
public final class BkFragmentStandardPowerSettingBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final androidx.constraintlayout.widget.ConstraintLayout clContainer;
    public final com.galrador.rangeseekbar.RangeSeekBar rsSetDischarge;
    public final android.widget.TextView tvMinPower;
    public final android.widget.TextView tvMaxPower;
    public final View vMaxPowerSetting;
    public final View vDashedLine;
    public final android.widget.TextView tvLimit;

    /**
     * Only the root is cast explicitly. Each field takes the type its declaration asks of
     * findViewById, so a view of another type under that id fails here with a ClassCastException.
     */
    private BkFragmentStandardPowerSettingBinding(androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        // The root view itself serves as the container, so clContainer and getRoot() return the
        // same ConstraintLayout.
        clContainer = rootView;
        rsSetDischarge = rootView.findViewById(R.id.rsSetDischarge);
        tvMinPower = rootView.findViewById(R.id.tvMinPower);
        tvMaxPower = rootView.findViewById(R.id.tvMaxPower);
        vMaxPowerSetting = rootView.findViewById(R.id.vMaxPowerSetting);
        vDashedLine = rootView.findViewById(R.id.vDashedLine);
        tvLimit = rootView.findViewById(R.id.tvLimit);
    }

    @NonNull
    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static BkFragmentStandardPowerSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BkFragmentStandardPowerSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only to supply layout parameters while attach stays false. The view is
        // added by hand below so bind receives the layout root, not the parent.
        View root = inflater.inflate(R.layout.bk_fragment_standard_power_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The view must be the layout's ConstraintLayout root; any other view type throws
     * ClassCastException here.
     */
    public static BkFragmentStandardPowerSettingBinding bind(@NonNull View rootView) {
        return new BkFragmentStandardPowerSettingBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
