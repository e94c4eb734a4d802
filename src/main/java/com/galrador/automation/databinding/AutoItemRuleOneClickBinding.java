/*
 * Gives typed access to the one-click rule item, a LinearLayout root holding a plain click area
 * View, a play icon, a Lottie loading animation and two TextViews. inflate builds the tree
 * detached, attaches it to parent if asked, then calls bind, which looks up the five children by
 * id in a fixed order. The binding is built only when all five are present; otherwise the first
 * absent id is reported in a NullPointerException.
 */
package com.galrador.automation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.galrador.automation.R;

/**
 * A view binding class for the layout {@code R.layout.auto_item_rule_one_click}
 */
public final class AutoItemRuleOneClickBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final View clickArea;

    @NonNull
    public final AppCompatImageView ivPlay;

    @NonNull
    public final LottieAnimationView lottieLoading;

    @NonNull
    public final TextView taskTitle;

    @NonNull
    public final TextView title;

    public AutoItemRuleOneClickBinding(@NonNull LinearLayout root, @NonNull View clickArea,
            @NonNull AppCompatImageView ivPlay, @NonNull LottieAnimationView lottieLoading,
            @NonNull TextView taskTitle, @NonNull TextView title) {
        this.root = root;
        this.clickArea = clickArea;
        this.ivPlay = ivPlay;
        this.lottieLoading = lottieLoading;
        this.taskTitle = taskTitle;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static AutoItemRuleOneClickBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root's layout params are not resolved against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AutoItemRuleOneClickBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching keeps its layout params; a true
        // attachToParent requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.auto_item_rule_one_click, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AutoItemRuleOneClickBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is missing.
        int id;
        // The order is clickArea, ivPlay, lottieLoading, taskTitle, title; with only lottieLoading
        // absent, the block exits holding its id and neither title is searched.
        missingId: {
            id = R.id.clickArea;
            // clickArea is typed as View, so any view type with this id is accepted.
            View clickArea = ViewBindings.findChildViewById(rootView, id);
            if (clickArea == null) {
                break missingId;
            }

            id = R.id.ivPlay;
            AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivPlay == null) {
                break missingId;
            }

            id = R.id.lottieLoading;
            // This child must be a LottieAnimationView or a subclass, since the result is assigned
            // to that type.
            LottieAnimationView lottieLoading = ViewBindings.findChildViewById(rootView, id);
            if (lottieLoading == null) {
                break missingId;
            }

            id = R.id.taskTitle;
            TextView taskTitle = ViewBindings.findChildViewById(rootView, id);
            if (taskTitle == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new AutoItemRuleOneClickBinding((LinearLayout) rootView, clickArea, ivPlay,
                    lottieLoading, taskTitle, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
