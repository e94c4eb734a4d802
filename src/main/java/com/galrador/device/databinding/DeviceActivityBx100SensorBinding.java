/*
 * View binding of device_activity_bx100_sensor (Bx100SensorManagerActivity): the title bar and one
 * switch and tip button for each ice-making sensor check (basket, water level, water temperature).
 */
package com.galrador.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.galrador.device.R;
import com.galrador.toolbar.EcoToolbar;

/**
 * Holds the views of device_activity_bx100_sensor, found once by id. The switches and tips pair by
 * prefix: basketSwitch with basketTip, waterLevelSwitch with waterLevelTip, waterTempSwitch with
 * waterTempTip.
 */
public final class DeviceActivityBx100SensorBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EcoToolbar titleBar;
    public final SwitchCompat basketSwitch;
    public final TextView basketTip;
    public final SwitchCompat waterLevelSwitch;
    public final TextView waterLevelTip;
    public final SwitchCompat waterTempSwitch;
    public final TextView waterTempTip;

    /**
     * Each lookup searches below rootView only. Keeping the fields in pairs here makes it plain
     * which tip goes with which switch.
     */
    private DeviceActivityBx100SensorBinding(LinearLayout rootView) {
        this.rootView = rootView;
        titleBar = rootView.findViewById(R.id.titleBar);
        basketSwitch = rootView.findViewById(R.id.basketSwitch);
        basketTip = rootView.findViewById(R.id.basketTip);
        waterLevelSwitch = rootView.findViewById(R.id.waterLevelSwitch);
        waterLevelTip = rootView.findViewById(R.id.waterLevelTip);
        waterTempSwitch = rootView.findViewById(R.id.waterTempSwitch);
        waterTempTip = rootView.findViewById(R.id.waterTempTip);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument inflate with no parent and no attach. The caller owns where the
     * returned root ends up.
     */
    public static DeviceActivityBx100SensorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches here; when attachToParent is true the root is added to parent
     * afterwards. This keeps the value passed to bind the sensor layout's root rather than the
     * parent, and parent must then be non-null.
     */
    public static DeviceActivityBx100SensorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.device_activity_bx100_sensor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Wraps an already inflated view. It must be this layout's root LinearLayout, or the cast
     * fails.
     */
    public static DeviceActivityBx100SensorBinding bind(@NonNull View rootView) {
        return new DeviceActivityBx100SensorBinding((LinearLayout) rootView);
    }
}
