/*
 * Wraps the activity_apn_config layout so callers get typed, non-null references to its views
 * instead of repeated lookups. Both inflate overloads lead into bind: inflate builds the view
 * tree, may attach it to a parent, and hands the root to bind. Bind resolves every required child
 * by its R.id and only then calls the constructor. An instance holds only final references set
 * once, so it shares no mutable state with other code.
 */
package com.galrador.commonwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.button.EcoButton;
import com.galrador.commonwidget.R;
import com.galrador.toolbar.EcoToolbar;

/**
 * Implements ViewBinding so generic code can reach the layout through getRoot; every view field is
 * public final and assigned exactly once in the constructor.
 */
public final class ActivityApnConfigBinding implements ViewBinding {

    /**
     * Top view of the layout; bind casts the view it receives to LinearLayout, so the layout root
     * must be that type or bind throws ClassCastException.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EcoButton btnFinish;

    /**
     * ivRight1 to ivRight5 are five separate ImageViews, each matched to the R.id of the same
     * name.
     */
    @NonNull
    public final ImageView ivRight1;

    @NonNull
    public final ImageView ivRight2;

    @NonNull
    public final ImageView ivRight3;

    @NonNull
    public final ImageView ivRight4;

    @NonNull
    public final ImageView ivRight5;

    /**
     * llApn, llApnProtocol, llAuthType, llPassword and llUserName are ConstraintLayout children;
     * bind requires all five, so removing any of them from the layout makes bind throw.
     */
    @NonNull
    public final ConstraintLayout llApn;

    @NonNull
    public final ConstraintLayout llApnProtocol;

    @NonNull
    public final ConstraintLayout llAuthType;

    @NonNull
    public final ConstraintLayout llPassword;

    @NonNull
    public final ConstraintLayout llUserName;

    @NonNull
    public final EcoToolbar toolbar;

    @NonNull
    public final TextView tvApn;

    @NonNull
    public final TextView tvAuthType;

    @NonNull
    public final TextView tvIpType;

    @NonNull
    public final TextView tvPassword;

    /**
     * tvTip1 to tvTip5 are independent TextViews, and none of them is optional in bind.
     */
    @NonNull
    public final TextView tvTip1;

    @NonNull
    public final TextView tvTip2;

    @NonNull
    public final TextView tvTip3;

    @NonNull
    public final TextView tvTip4;

    @NonNull
    public final TextView tvTip5;

    @NonNull
    public final TextView tvUserName;

    public ActivityApnConfigBinding(@NonNull LinearLayout rootView, @NonNull EcoButton btnFinish,
            @NonNull ImageView ivRight1, @NonNull ImageView ivRight2, @NonNull ImageView ivRight3,
            @NonNull ImageView ivRight4, @NonNull ImageView ivRight5, @NonNull ConstraintLayout llApn,
            @NonNull ConstraintLayout llApnProtocol, @NonNull ConstraintLayout llAuthType,
            @NonNull ConstraintLayout llPassword, @NonNull ConstraintLayout llUserName, @NonNull EcoToolbar toolbar,
            @NonNull TextView tvApn, @NonNull TextView tvAuthType, @NonNull TextView tvIpType,
            @NonNull TextView tvPassword, @NonNull TextView tvTip1, @NonNull TextView tvTip2,
            @NonNull TextView tvTip3, @NonNull TextView tvTip4, @NonNull TextView tvTip5,
            @NonNull TextView tvUserName) {
        this.rootView = rootView;
        this.btnFinish = btnFinish;
        this.ivRight1 = ivRight1;
        this.ivRight2 = ivRight2;
        this.ivRight3 = ivRight3;
        this.ivRight4 = ivRight4;
        this.ivRight5 = ivRight5;
        this.llApn = llApn;
        this.llApnProtocol = llApnProtocol;
        this.llAuthType = llAuthType;
        this.llPassword = llPassword;
        this.llUserName = llUserName;
        this.toolbar = toolbar;
        this.tvApn = tvApn;
        this.tvAuthType = tvAuthType;
        this.tvIpType = tvIpType;
        this.tvPassword = tvPassword;
        this.tvTip1 = tvTip1;
        this.tvTip2 = tvTip2;
        this.tvTip3 = tvTip3;
        this.tvTip4 = tvTip4;
        this.tvTip5 = tvTip5;
        this.tvUserName = tvUserName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the stored root typed as LinearLayout rather than View, so callers need no cast.
        return rootView;
    }

    @NonNull
    public static ActivityApnConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false even when a parent is given: LayoutInflater then uses
        // the parent only to build layout params. Attaching is left to the explicit addView below,
        // so the view handed to bind is always the layout's own top view, never the parent.
        View root = inflater.inflate(R.layout.activity_apn_config, parent, false);
        // A true flag needs a non-null parent; with a null parent the addView call throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityApnConfigBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no layout params from a container and stays detached for
        // the caller to place.
        return inflate(inflater, null, false);
    }

    /**
     * Works on any already-inflated tree whose root came from this layout, so it is the one place
     * where the non-null fields are enforced.
     */
    @NonNull
    public static ActivityApnConfigBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing ID is reported
        int id;
            // The labelled block lets each failed lookup jump straight to the throw after it,
            // skipping the return; id always holds the ID tried last.
            missingId: {
                // Lookups run in field order, so if both btnFinish and tvTip3 are absent only
                // btnFinish is named in the exception.
                id = R.id.btnFinish;
                EcoButton btnFinish = ViewBindings.findChildViewById(rootView, id);
                if (btnFinish == null) {
                    break missingId;
                }

                id = R.id.ivRight1;
                ImageView ivRight1 = ViewBindings.findChildViewById(rootView, id);
                if (ivRight1 == null) {
                    break missingId;
                }

                id = R.id.ivRight2;
                ImageView ivRight2 = ViewBindings.findChildViewById(rootView, id);
                if (ivRight2 == null) {
                    break missingId;
                }

                id = R.id.ivRight3;
                ImageView ivRight3 = ViewBindings.findChildViewById(rootView, id);
                if (ivRight3 == null) {
                    break missingId;
                }

                id = R.id.ivRight4;
                ImageView ivRight4 = ViewBindings.findChildViewById(rootView, id);
                if (ivRight4 == null) {
                    break missingId;
                }

                id = R.id.ivRight5;
                ImageView ivRight5 = ViewBindings.findChildViewById(rootView, id);
                if (ivRight5 == null) {
                    break missingId;
                }

                id = R.id.llApn;
                ConstraintLayout llApn = ViewBindings.findChildViewById(rootView, id);
                if (llApn == null) {
                    break missingId;
                }

                id = R.id.llApnProtocol;
                ConstraintLayout llApnProtocol = ViewBindings.findChildViewById(rootView, id);
                if (llApnProtocol == null) {
                    break missingId;
                }

                id = R.id.llAuthType;
                ConstraintLayout llAuthType = ViewBindings.findChildViewById(rootView, id);
                if (llAuthType == null) {
                    break missingId;
                }

                id = R.id.llPassword;
                ConstraintLayout llPassword = ViewBindings.findChildViewById(rootView, id);
                if (llPassword == null) {
                    break missingId;
                }

                id = R.id.llUserName;
                ConstraintLayout llUserName = ViewBindings.findChildViewById(rootView, id);
                if (llUserName == null) {
                    break missingId;
                }

                id = R.id.toolbar;
                EcoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                if (toolbar == null) {
                    break missingId;
                }

                id = R.id.tvApn;
                TextView tvApn = ViewBindings.findChildViewById(rootView, id);
                if (tvApn == null) {
                    break missingId;
                }

                id = R.id.tvAuthType;
                TextView tvAuthType = ViewBindings.findChildViewById(rootView, id);
                if (tvAuthType == null) {
                    break missingId;
                }

                id = R.id.tvIpType;
                TextView tvIpType = ViewBindings.findChildViewById(rootView, id);
                if (tvIpType == null) {
                    break missingId;
                }

                id = R.id.tvPassword;
                TextView tvPassword = ViewBindings.findChildViewById(rootView, id);
                if (tvPassword == null) {
                    break missingId;
                }

                id = R.id.tvTip1;
                TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
                if (tvTip1 == null) {
                    break missingId;
                }

                id = R.id.tvTip2;
                TextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
                if (tvTip2 == null) {
                    break missingId;
                }

                id = R.id.tvTip3;
                TextView tvTip3 = ViewBindings.findChildViewById(rootView, id);
                if (tvTip3 == null) {
                    break missingId;
                }

                id = R.id.tvTip4;
                TextView tvTip4 = ViewBindings.findChildViewById(rootView, id);
                if (tvTip4 == null) {
                    break missingId;
                }

                id = R.id.tvTip5;
                TextView tvTip5 = ViewBindings.findChildViewById(rootView, id);
                if (tvTip5 == null) {
                    break missingId;
                }

                id = R.id.tvUserName;
                TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
                if (tvUserName == null) {
                    break missingId;
                }

                // Reached only when all 22 lookups succeeded; the cast relies on the layout's top
                // element being a LinearLayout.
                return new ActivityApnConfigBinding((LinearLayout) rootView, btnFinish, ivRight1, ivRight2, ivRight3, ivRight4, ivRight5, llApn, llApnProtocol, llAuthType, llPassword, llUserName, toolbar, tvApn, tvAuthType, tvIpType, tvPassword, tvTip1, tvTip2, tvTip3, tvTip4, tvTip5, tvUserName);
            }
            // getResourceName turns the numeric ID into its full name of the form
            // package:id/entry, so a missing tvTip2 gives a message ending in id/tvTip2 rather
            // than an opaque integer.
            String missingId = rootView.getResources().getResourceName(id);
            // Throwing instead of returning null means callers never receive a partly bound
            // instance.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
