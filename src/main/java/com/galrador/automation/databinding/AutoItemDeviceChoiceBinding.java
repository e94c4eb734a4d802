/*
 * Holds direct references to the root ConstraintLayout and four child views of the device choice
 * item, found once so later code can use the fields instead of searching the tree. inflate builds
 * the view tree detached, optionally adds it to parent, and hands it to bind. bind looks up each
 * child by id in a fixed order and either returns a filled binding or throws naming the first
 * absent id. All fields are final and set only by the constructor.
 */
package com.galrador.automation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.automation.R;

/**
 * A view binding class for the layout {@code R.layout.auto_item_device_choice}
 */
public final class AutoItemDeviceChoiceBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView ivDeviceDisconnected;

    @NonNull
    public final ImageView ivDeviceType;

    @NonNull
    public final TextView tvDeviceTypeName;

    @NonNull
    public final TextView tvDisconnectedTip;

    public AutoItemDeviceChoiceBinding(@NonNull ConstraintLayout root,
            @NonNull ImageView ivDeviceDisconnected, @NonNull ImageView ivDeviceType,
            @NonNull TextView tvDeviceTypeName, @NonNull TextView tvDisconnectedTip) {
        this.root = root;
        this.ivDeviceDisconnected = ivDeviceDisconnected;
        this.ivDeviceType = ivDeviceType;
        this.tvDeviceTypeName = tvDeviceTypeName;
        this.tvDisconnectedTip = tvDisconnectedTip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static AutoItemDeviceChoiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AutoItemDeviceChoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving parent but false lets the root take layout params from the container while
        // attaching stays a separate step; with attachToParent true, parent must be non-null since
        // addView is called on it directly.
        View root = inflater.inflate(R.layout.auto_item_device_choice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AutoItemDeviceChoiceBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is missing.
        int id;
        // Lookups run in the order ivDeviceDisconnected, ivDeviceType, tvDeviceTypeName,
        // tvDisconnectedTip; if only tvDeviceTypeName were absent, the block exits with its id and
        // tvDisconnectedTip is never searched.
        missingId: {
            id = R.id.ivDeviceDisconnected;
            ImageView ivDeviceDisconnected = ViewBindings.findChildViewById(rootView, id);
            if (ivDeviceDisconnected == null) {
                break missingId;
            }

            id = R.id.ivDeviceType;
            ImageView ivDeviceType = ViewBindings.findChildViewById(rootView, id);
            if (ivDeviceType == null) {
                break missingId;
            }

            id = R.id.tvDeviceTypeName;
            TextView tvDeviceTypeName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceTypeName == null) {
                break missingId;
            }

            id = R.id.tvDisconnectedTip;
            TextView tvDisconnectedTip = ViewBindings.findChildViewById(rootView, id);
            if (tvDisconnectedTip == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new AutoItemDeviceChoiceBinding((ConstraintLayout) rootView,
                    ivDeviceDisconnected, ivDeviceType, tvDeviceTypeName, tvDisconnectedTip);
        }
        // getResourceName turns the numeric id into its full resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
