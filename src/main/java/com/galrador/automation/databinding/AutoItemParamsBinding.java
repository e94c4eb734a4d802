/*
 * Gives typed access to the params item layout, a LinearLayoutCompat root with a selection
 * ImageView and a title TextView. inflate produces a detached tree, attaches it to parent only on
 * request, then calls bind. bind finds each child by id and returns the binding or throws for the
 * first one absent.
 */
package com.galrador.automation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.automation.R;

/**
 * A view binding class for the layout {@code R.layout.auto_item_params}
 */
public final class AutoItemParamsBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat root;

    @NonNull
    public final ImageView ivSelect;

    @NonNull
    public final TextView tvTitle;

    public AutoItemParamsBinding(@NonNull LinearLayoutCompat root, @NonNull ImageView ivSelect,
            @NonNull TextView tvTitle) {
        this.root = root;
        this.ivSelect = ivSelect;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return root;
    }

    @NonNull
    public static AutoItemParamsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AutoItemParamsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params without attaching; addView runs only when asked, so a null
        // parent is allowed only with attachToParent false.
        View root = inflater.inflate(R.layout.auto_item_params, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AutoItemParamsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is missing.
        int id;
        // ivSelect is searched first, then tvTitle; with both absent, the message names ivSelect
        // alone.
        missingId: {
            id = R.id.ivSelect;
            ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivSelect == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root must be a LinearLayoutCompat for this cast to succeed.
            return new AutoItemParamsBinding((LinearLayoutCompat) rootView, ivSelect, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
