/*
 * View binding of device_activity_bx100_chose_item (Bx100ChoseItemActivity): the title bar, the
 * option list and the car-battery protection row (its switch and tip).
 */
package com.galrador.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galrador.device.R;
import com.galrador.toolbar.EcoToolbar;

/**
 * Holds the views of device_activity_bx100_chose_item, each looked up once when the binding is
 * made, so callers read these fields instead of searching the view tree again.
 */
public final class DeviceActivityBx100ChoseItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EcoToolbar titleBar;
    public final LinearLayout protectionLayout;
    public final SwitchCompat protectionSwitch;
    public final TextView protectionTip;
    public final RecyclerView recyclerView;

    /**
     * The views are all looked up below rootView, so each one is a descendant of the LinearLayout
     * that getRoot returns.
     */
    private DeviceActivityBx100ChoseItemBinding(LinearLayout rootView) {
        this.rootView = rootView;
        titleBar = rootView.findViewById(R.id.titleBar);
        protectionLayout = rootView.findViewById(R.id.protectionLayout);
        protectionSwitch = rootView.findViewById(R.id.protectionSwitch);
        protectionTip = rootView.findViewById(R.id.protectionTip);
        recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the layout's root gets no layout params from a container; the
     * caller must attach the root itself, for example through setContentView.
     */
    public static DeviceActivityBx100ChoseItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach false and then adds the root by hand, so bind always receives the
     * layout's own root; inflating with attach true would return parent instead. When
     * attachToParent is true, parent must not be null, or addView throws.
     */
    public static DeviceActivityBx100ChoseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.device_activity_bx100_chose_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of this layout; the cast throws ClassCastException if it is not a
     * LinearLayout.
     */
    public static DeviceActivityBx100ChoseItemBinding bind(@NonNull View rootView) {
        return new DeviceActivityBx100ChoseItemBinding((LinearLayout) rootView);
    }
}
