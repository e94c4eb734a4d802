/*
 * The views of act_ethernet_synchronous_layout, the wired setup over BLE: the device's name and serial,
 * its link icon, the three steps, the error text and the retry button. Written by hand: the build has no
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
 * Gives the wired setup screen typed, non-null references to its eight views and its root.
 * inflate() produces the layout, and bind() finds each view below the root. bind() builds the
 * object only when all of them are present; otherwise it throws, naming the first id it could not
 * find. The fields follow the JT303 binding except that the back image is ivBack and the device
 * picture is ivDevice.
 */
public final class ActEthernetSynchronousLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView tvDeviceName;

    @NonNull
    public final TextView tvSn;

    @NonNull
    public final ImageView ivDevice;

    @NonNull
    public final ConfigLayout stepView;

    @NonNull
    public final LinearLayout layoutError;

    @NonNull
    public final TextView tvErrorContent;

    @NonNull
    public final Button btnRetry;

    /**
     * Private: bind() is the only caller, after every lookup succeeded.
     */
    private ActEthernetSynchronousLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvDeviceName, @NonNull TextView tvSn, @NonNull ImageView ivDevice, @NonNull ConfigLayout stepView, @NonNull LinearLayout layoutError, @NonNull TextView tvErrorContent, @NonNull Button btnRetry) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvDeviceName = tvDeviceName;
        this.tvSn = tvSn;
        this.ivDevice = ivDevice;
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
    public static ActEthernetSynchronousLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching; the caller uses getRoot() as the screen's content.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActEthernetSynchronousLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the root itself, which bind() needs.
        // Attaching happens next and only on request, and then parent must not be null.
        View root = inflater.inflate(R.layout.act_ethernet_synchronous_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActEthernetSynchronousLayoutBinding bind(@NonNull View rootView) {
        int id;
        // A labelled block: a failed lookup breaks out with id still set to the view it was
        // looking for. A complete set of views returns from inside the block.
        missingId: {
            id = R.id.ivBack;
            // The search covers only descendants of rootView; it yields null for an id the layout
            // does not contain.
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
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
            id = R.id.ivDevice;
            ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
            if (ivDevice == null) {
                break missingId;
            }
            id = R.id.stepView;
            // Assigning to ConfigLayout casts the result, so a different view class under this id
            // fails with ClassCastException rather than null.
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
            // The root must be a LinearLayout, or this cast throws.
            return new ActEthernetSynchronousLayoutBinding((LinearLayout) rootView, ivBack, tvDeviceName, tvSn, ivDevice, stepView, layoutError, tvErrorContent, btnRetry);
        }
        // Converts the numeric id into its resource name, such as
        // "com.galrador.synchronous:id/ivDevice", for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
