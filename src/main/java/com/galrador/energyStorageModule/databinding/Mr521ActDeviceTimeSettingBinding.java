/*
 * View binding of mr521_act_device_time_setting.xml (what the view-binding compiler generates): the title bar, the five timeout rows and the tip.
 */
package com.galrador.energyStorageModule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galrador.energyStorageModule.R;
import com.galrador.energyStorageModule.view.SettingTipView;
import com.galrador.energyStorageModule.view.SettingValueItemView;
import com.galrador.toolbar.EcoToolbar;

/**
 * Holds the device time settings screen's title bar, five timeout rows and tip view over a
 * LinearLayout root. bind casts the root and hands it to the private constructor, which looks up
 * each view through the find helper. find throws on the first missing id, so a finished instance
 * has every field set. inflate only adds the step of inflating the layout first.
 */
public final class Mr521ActDeviceTimeSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EcoToolbar titleBar;

    @NonNull
    public final SettingValueItemView systemTimeoutItem;

    @NonNull
    public final SettingValueItemView screenTimeoutItem;

    @NonNull
    public final SettingValueItemView acTimeoutItem;

    @NonNull
    public final SettingValueItemView dcTimeoutItem;

    @NonNull
    public final SettingValueItemView bluetoothTimeoutItem;

    @NonNull
    public final SettingTipView tipView;

    /**
     * Lookups happen in the constructor rather than in bind, so a missing view surfaces as an
     * exception thrown during construction; the order of the assignments decides which missing id
     * is reported first.
     */
    private Mr521ActDeviceTimeSettingBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.titleBar = find(rootView, R.id.title_bar);
        this.systemTimeoutItem = find(rootView, R.id.system_timeout_item);
        this.screenTimeoutItem = find(rootView, R.id.screen_timeout_item);
        this.acTimeoutItem = find(rootView, R.id.ac_timeout_item);
        this.dcTimeoutItem = find(rootView, R.id.dc_timeout_item);
        this.bluetoothTimeoutItem = find(rootView, R.id.bluetooth_timeout_item);
        this.tipView = find(rootView, R.id.tip_view);
    }

    /**
     * The view type is inferred from the field being assigned, so find never checks it itself; a
     * view of the wrong class fails with ClassCastException at the assignment in the constructor.
     * View.findViewById also matches the root view itself if its id equals id.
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
    public static Mr521ActDeviceTimeSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Mr521ActDeviceTimeSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; the attach, if any, is the explicit addView
        // below.
        View root = inflater.inflate(R.layout.mr521_act_device_time_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Mr521ActDeviceTimeSettingBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException before any lookup if the root is not a LinearLayout.
        return new Mr521ActDeviceTimeSettingBinding((LinearLayout) rootView);
    }
}
