/*
 * The views of act_congifg_device_jt, the JT303's Wi-Fi setup over its hotspot: the device's name and
 * serial, the Wi-Fi icon, the three steps, the error text and the retry button. Written by hand: the
 * build has no binding compiler.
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
 * Gives the JT303 hotspot setup screen typed references to its views, so callers need not search
 * for them. inflate() builds the layout and passes the root to bind(). bind() looks up each view
 * by id and calls the private constructor only once every one was found, so any object that exists
 * has all fields non-null. getRoot() returns the LinearLayout that bind() cast from the view it
 * was given.
 */
public final class ActCongifgDeviceJtBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final TextView tvDeviceName;

    @NonNull
    public final TextView tvSn;

    @NonNull
    public final ImageView ivWifi;

    @NonNull
    public final ConfigLayout stepView;

    @NonNull
    public final LinearLayout layoutError;

    @NonNull
    public final TextView tvErrorContent;

    @NonNull
    public final Button btnRetry;

    /**
     * Private, so objects come only from bind(), after each view has passed its null check.
     */
    private ActCongifgDeviceJtBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack, @NonNull TextView tvDeviceName, @NonNull TextView tvSn, @NonNull ImageView ivWifi, @NonNull ConfigLayout stepView, @NonNull LinearLayout layoutError, @NonNull TextView tvErrorContent, @NonNull Button btnRetry) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.tvDeviceName = tvDeviceName;
        this.tvSn = tvSn;
        this.ivWifi = ivWifi;
        this.stepView = stepView;
        this.layoutError = layoutError;
        this.tvErrorContent = tvErrorContent;
        this.btnRetry = btnRetry;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActCongifgDeviceJtBinding inflate(@NonNull LayoutInflater inflater) {
        // The same as inflating with no parent; the caller places getRoot() itself, for example
        // with setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActCongifgDeviceJtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than the parent. The
        // root is then added by hand below, which needs a non-null parent whenever attachToParent
        // is true.
        View root = inflater.inflate(R.layout.act_congifg_device_jt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActCongifgDeviceJtBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup. When a lookup returns null, the break leaves id
        // naming the view that could not be found, and the code after the block reports it.
        missingId: {
            id = R.id.btnBack;
            // findChildViewById searches the views below rootView, not rootView itself, and
            // returns null when none has the id.
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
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
            id = R.id.stepView;
            // The generic lookup is cast to ConfigLayout here, so a view of another class under
            // this id throws ClassCastException instead of coming back null.
            ConfigLayout stepView = ViewBindings.findChildViewById(rootView, id);
            if (stepView == null) {
                break missingId;
            }
            id = R.id.layoutError;
            LinearLayout layoutError = ViewBindings.findChildViewById(rootView, id);
            if (layoutError == null) {
                break missingId;
            }
            id = R.id.tvErrorContent;
            TextView tvErrorContent = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorContent == null) {
                break missingId;
            }
            id = R.id.btnRetry;
            Button btnRetry = ViewBindings.findChildViewById(rootView, id);
            if (btnRetry == null) {
                break missingId;
            }
            // Throws ClassCastException if the layout's root is not a LinearLayout.
            return new ActCongifgDeviceJtBinding((LinearLayout) rootView, btnBack, tvDeviceName, tvSn, ivWifi, stepView, layoutError, tvErrorContent, btnRetry);
        }
        // getResourceName gives the full name of the id, so the message reads like
        // "com.galrador.synchronous:id/tvSn". That names exactly which required view the layout
        // lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
