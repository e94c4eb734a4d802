/*
 * Binds the activity_ev_charging_settings layout to typed fields so other code reads its 15 child
 * views without findViewById calls. Either inflate overload builds the tree and passes its root to
 * bind. Bind looks up every child by R.id, fails on the first absent one, and otherwise constructs
 * the binding. Nothing here sets text, visibility or listeners; the object is a fixed set of
 * references to the views it was bound to.
 */
package com.galrador.commonwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.commonwidget.R;
import com.galrador.toolbar.EcoToolbar;

public final class ActivityEvChargingSettingsBinding implements ViewBinding {

    /**
     * Also a LinearLayout, like four of the child fields below; bind's cast fails with
     * ClassCastException if the layout root is any other type.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView ivSnSelect;

    /**
     * llChargeOffGrid, llChargeOnHybrid, llLoading and llUserSnList are LinearLayout children,
     * each found by its own R.id and distinct from rootView.
     */
    @NonNull
    public final LinearLayout llChargeOffGrid;

    @NonNull
    public final LinearLayout llChargeOnHybrid;

    @NonNull
    public final LinearLayout llLoading;

    @NonNull
    public final LinearLayout llUserSnList;

    /**
     * progressBar, toolbar and every TextView below are likewise required; this binding has no
     * optional view, so each one must exist in the layout.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final EcoToolbar toolbar;

    @NonNull
    public final TextView tv485ConnectedSn;

    @NonNull
    public final TextView tvChargeOffGrid;

    @NonNull
    public final TextView tvChargeOffGridTip;

    @NonNull
    public final TextView tvChargeOnHybrid;

    @NonNull
    public final TextView tvChargeOnHybridTip;

    @NonNull
    public final TextView tvMqttSn;

    @NonNull
    public final TextView tvUnlink;

    @NonNull
    public final TextView tvUnlinkLine;

    /**
     * Copies each argument into its final field without checks; bind is the path that guarantees
     * none is null.
     */
    public ActivityEvChargingSettingsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSnSelect,
            @NonNull LinearLayout llChargeOffGrid, @NonNull LinearLayout llChargeOnHybrid,
            @NonNull LinearLayout llLoading, @NonNull LinearLayout llUserSnList,
            @NonNull ProgressBar progressBar, @NonNull EcoToolbar toolbar,
            @NonNull TextView tv485ConnectedSn, @NonNull TextView tvChargeOffGrid,
            @NonNull TextView tvChargeOffGridTip, @NonNull TextView tvChargeOnHybrid,
            @NonNull TextView tvChargeOnHybridTip, @NonNull TextView tvMqttSn,
            @NonNull TextView tvUnlink, @NonNull TextView tvUnlinkLine) {
        this.rootView = rootView;
        this.ivSnSelect = ivSnSelect;
        this.llChargeOffGrid = llChargeOffGrid;
        this.llChargeOnHybrid = llChargeOnHybrid;
        this.llLoading = llLoading;
        this.llUserSnList = llUserSnList;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.tv485ConnectedSn = tv485ConnectedSn;
        this.tvChargeOffGrid = tvChargeOffGrid;
        this.tvChargeOffGridTip = tvChargeOffGridTip;
        this.tvChargeOnHybrid = tvChargeOnHybrid;
        this.tvChargeOnHybridTip = tvChargeOnHybridTip;
        this.tvMqttSn = tvMqttSn;
        this.tvUnlink = tvUnlink;
        this.tvUnlinkLine = tvUnlinkLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Hands back the root exactly as bind received it, already typed as LinearLayout.
        return rootView;
    }

    @NonNull
    public static ActivityEvChargingSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here; attaching happens through
        // addView so bind always receives the inflated top view itself.
        View root = inflater.inflate(R.layout.activity_ev_charging_settings, parent, false);
        // Passing true with a null parent fails at addView with NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEvChargingSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation: the caller must add the returned root to a container or set it as
        // content itself.
        return inflate(inflater, null, false);
    }

    /**
     * Can bind a tree inflated elsewhere, as long as its root is a LinearLayout holding all 15
     * required IDs.
     */
    @NonNull
    public static ActivityEvChargingSettingsBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing ID is reported
        int id;
            // Breaking out of this block skips the return and lands on the throw, with id still
            // set to the view that was not found.
            missingId: {
                // Order matters only for the message: if ivSnSelect and tvUnlinkLine are both
                // missing, the exception names ivSnSelect.
                id = R.id.ivSnSelect;
                ImageView ivSnSelect = ViewBindings.findChildViewById(rootView, id);
                if (ivSnSelect == null) {
                    break missingId;
                }

                id = R.id.llChargeOffGrid;
                LinearLayout llChargeOffGrid = ViewBindings.findChildViewById(rootView, id);
                if (llChargeOffGrid == null) {
                    break missingId;
                }

                id = R.id.llChargeOnHybrid;
                LinearLayout llChargeOnHybrid = ViewBindings.findChildViewById(rootView, id);
                if (llChargeOnHybrid == null) {
                    break missingId;
                }

                id = R.id.llLoading;
                LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
                if (llLoading == null) {
                    break missingId;
                }

                id = R.id.llUserSnList;
                LinearLayout llUserSnList = ViewBindings.findChildViewById(rootView, id);
                if (llUserSnList == null) {
                    break missingId;
                }

                id = R.id.progressBar;
                ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                if (progressBar == null) {
                    break missingId;
                }

                id = R.id.toolbar;
                EcoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                if (toolbar == null) {
                    break missingId;
                }

                id = R.id.tv485ConnectedSn;
                TextView tv485ConnectedSn = ViewBindings.findChildViewById(rootView, id);
                if (tv485ConnectedSn == null) {
                    break missingId;
                }

                id = R.id.tvChargeOffGrid;
                TextView tvChargeOffGrid = ViewBindings.findChildViewById(rootView, id);
                if (tvChargeOffGrid == null) {
                    break missingId;
                }

                id = R.id.tvChargeOffGridTip;
                TextView tvChargeOffGridTip = ViewBindings.findChildViewById(rootView, id);
                if (tvChargeOffGridTip == null) {
                    break missingId;
                }

                id = R.id.tvChargeOnHybrid;
                TextView tvChargeOnHybrid = ViewBindings.findChildViewById(rootView, id);
                if (tvChargeOnHybrid == null) {
                    break missingId;
                }

                id = R.id.tvChargeOnHybridTip;
                TextView tvChargeOnHybridTip = ViewBindings.findChildViewById(rootView, id);
                if (tvChargeOnHybridTip == null) {
                    break missingId;
                }

                id = R.id.tvMqttSn;
                TextView tvMqttSn = ViewBindings.findChildViewById(rootView, id);
                if (tvMqttSn == null) {
                    break missingId;
                }

                id = R.id.tvUnlink;
                TextView tvUnlink = ViewBindings.findChildViewById(rootView, id);
                if (tvUnlink == null) {
                    break missingId;
                }

                id = R.id.tvUnlinkLine;
                TextView tvUnlinkLine = ViewBindings.findChildViewById(rootView, id);
                if (tvUnlinkLine == null) {
                    break missingId;
                }

                // Runs only after all 15 lookups returned non-null views, so every field of the
                // new instance is set.
                return new ActivityEvChargingSettingsBinding((LinearLayout) rootView, ivSnSelect, llChargeOffGrid, llChargeOnHybrid, llLoading, llUserSnList, progressBar, toolbar, tv485ConnectedSn, tvChargeOffGrid, tvChargeOffGridTip, tvChargeOnHybrid, tvChargeOnHybridTip, tvMqttSn, tvUnlink, tvUnlinkLine);
            }
            // Converts the failing numeric ID to its package:id/entry name so the message
            // identifies the view, for example one ending in id/tvMqttSn.
            String missingId = rootView.getResources().getResourceName(id);
            // The failure surfaces as NullPointerException, so no half-populated binding ever
            // escapes this method.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
