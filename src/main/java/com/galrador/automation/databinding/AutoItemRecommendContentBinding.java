/*
 * Gives typed access to the recommend content item, a LinearLayout root with three ImageViews and
 * two TextViews, through final fields set once in the constructor. inflate builds the tree
 * detached, attaches it to parent if asked, then hands it to bind. bind resolves the five children
 * by id in a fixed order, and the first missing one ends the search and goes into the exception
 * message, so a partly filled binding is never returned.
 */
package com.galrador.automation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.automation.R;

/**
 * A view binding class for the layout {@code R.layout.auto_item_recommend_content}
 */
public final class AutoItemRecommendContentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView ivCenter;

    @NonNull
    public final ImageView ivLeft;

    @NonNull
    public final ImageView ivRight;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvTitle;

    public AutoItemRecommendContentBinding(@NonNull LinearLayout root,
            @NonNull ImageView ivCenter, @NonNull ImageView ivLeft, @NonNull ImageView ivRight,
            @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
        this.root = root;
        this.ivCenter = ivCenter;
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static AutoItemRecommendContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout params are not resolved against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AutoItemRecommendContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root gets layout params from parent but is attached only through addView below,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.auto_item_recommend_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AutoItemRecommendContentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is missing.
        int id;
        // The order is ivCenter, ivLeft, ivRight, tvDesc, tvTitle; if ivRight and tvTitle are both
        // absent, id is left at ivRight and the error reports only that one.
        missingId: {
            id = R.id.ivCenter;
            ImageView ivCenter = ViewBindings.findChildViewById(rootView, id);
            if (ivCenter == null) {
                break missingId;
            }

            id = R.id.ivLeft;
            ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivLeft == null) {
                break missingId;
            }

            id = R.id.ivRight;
            ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
            if (ivRight == null) {
                break missingId;
            }

            id = R.id.tvDesc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Requires a LinearLayout root; the five children were all found non-null before this
            // point.
            return new AutoItemRecommendContentBinding((LinearLayout) rootView, ivCenter, ivLeft,
                    ivRight, tvDesc, tvTitle);
        }
        // The numeric id is converted to its resource name so the message identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
