/*
 * The views of act_congifg_device, the Wi-Fi setup over a device's hotspot (BaseTcpSynchronousActivity):
 * the device's name and serial, the Wi-Fi icon, the three steps, the retry button, the state or error
 * text, and the tip shown on a failure with the start button. Written by hand: the build has no
 * binding compiler.
 */
package com.galrador.synchronous.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.galrador.synchronous.widget.ConfigLayout;

import com.galrador.synchronous.R;

/**
 * Holds one final reference per view of act_congifg_device; none is ever null, because bind throws
 * instead of building an instance when a view is missing.
 */
public final class ActCongifgDeviceBinding implements ViewBinding {
    /**
     * The layout's top LinearLayout, which getRoot returns for setContentView or a parent.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView rlBack;

    @NonNull
    public final TextView tvDeviceName;

    @NonNull
    public final TextView tvSn;

    @NonNull
    public final ImageView ivWifi;

    @NonNull
    public final ConfigLayout configLayout;

    @NonNull
    public final Button btnErrorAction;

    @NonNull
    public final LinearLayout tipView;

    @NonNull
    public final TextView tvConnectState;

    @NonNull
    public final TextView tvStartTip;

    @NonNull
    public final Button btnStart;

    /**
     * Private, so instances come only from inflate or bind, after every view has been found.
     */
    private ActCongifgDeviceBinding(@NonNull LinearLayout rootView, @NonNull ImageView rlBack, @NonNull TextView tvDeviceName, @NonNull TextView tvSn, @NonNull ImageView ivWifi, @NonNull ConfigLayout configLayout, @NonNull Button btnErrorAction, @NonNull LinearLayout tipView, @NonNull TextView tvConnectState, @NonNull TextView tvStartTip, @NonNull Button btnStart) {
        this.rootView = rootView;
        this.rlBack = rlBack;
        this.tvDeviceName = tvDeviceName;
        this.tvSn = tvSn;
        this.ivWifi = ivWifi;
        this.configLayout = configLayout;
        this.btnErrorAction = btnErrorAction;
        this.tipView = tipView;
        this.tvConnectState = tvConnectState;
        this.tvStartTip = tvStartTip;
        this.btnStart = btnStart;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActCongifgDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a parent and the caller
        // must attach it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActCongifgDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so it returns the layout's own root for bind rather than the
        // parent; the root is added afterwards. A true attachToParent with a null parent makes
        // addView throw.
        View root = inflater.inflate(R.layout.act_congifg_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActCongifgDeviceBinding bind(@NonNull View rootView) {
        // Holds the id of the latest lookup, so after a break it names the view that was not
        // found.
        int id;
        // The first view not found breaks out of this labelled block, skipping the constructor and
        // falling through to the exception; the lookup order decides which id is reported when
        // several views are missing.
        missingId: {
            id = R.id.rlBack;
            // findChildViewById searches beneath rootView, and the cast to ImageView happens on
            // assignment, so a view of another type throws ClassCastException.
            ImageView rlBack = ViewBindings.findChildViewById(rootView, id);
            if (rlBack == null) {
                break missingId;
            }
            id = R.id.tvDeviceName;
            TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }
            id = R.id.tvSn;
            TextView tvSn = ViewBindings.findChildViewById(rootView, id);
            if (tvSn == null) {
                break missingId;
            }
            id = R.id.ivWifi;
            ImageView ivWifi = ViewBindings.findChildViewById(rootView, id);
            if (ivWifi == null) {
                break missingId;
            }
            id = R.id.configLayout;
            ConfigLayout configLayout = ViewBindings.findChildViewById(rootView, id);
            if (configLayout == null) {
                break missingId;
            }
            id = R.id.btnErrorAction;
            Button btnErrorAction = ViewBindings.findChildViewById(rootView, id);
            if (btnErrorAction == null) {
                break missingId;
            }
            id = R.id.tipView;
            LinearLayout tipView = ViewBindings.findChildViewById(rootView, id);
            if (tipView == null) {
                break missingId;
            }
            id = R.id.tvConnectState;
            TextView tvConnectState = ViewBindings.findChildViewById(rootView, id);
            if (tvConnectState == null) {
                break missingId;
            }
            id = R.id.tvStartTip;
            TextView tvStartTip = ViewBindings.findChildViewById(rootView, id);
            if (tvStartTip == null) {
                break missingId;
            }
            id = R.id.btnStart;
            Button btnStart = ViewBindings.findChildViewById(rootView, id);
            if (btnStart == null) {
                break missingId;
            }
            // rootView is cast to LinearLayout only after every child is found, so a root of
            // another type throws ClassCastException here.
            return new ActCongifgDeviceBinding((LinearLayout) rootView, rlBack, tvDeviceName, tvSn, ivWifi, configLayout, btnErrorAction, tipView, tvConnectState, tvStartTip, btnStart);
        }
        // getResourceName turns the numeric id into its full resource name, so the message names
        // the view, e.g. one ending in id/btnStart.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view fails at bind time as an unchecked exception, rather than leaving null
        // fields to fail later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
