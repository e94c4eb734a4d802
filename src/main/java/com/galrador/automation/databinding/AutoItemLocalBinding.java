/*
 * Gives typed access to the local item layout, a LinearLayout root holding one TextView. inflate
 * creates the tree without attaching it, adds it to parent only on request, and passes it to bind.
 * bind looks up tvLocalText and either builds the binding or throws with that id's resource name.
 */
package com.galrador.automation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.automation.R;

/**
 * A view binding class for the layout {@code R.layout.auto_item_local}
 */
public final class AutoItemLocalBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView tvLocalText;

    public AutoItemLocalBinding(@NonNull LinearLayout root, @NonNull TextView tvLocalText) {
        this.root = root;
        this.tvLocalText = tvLocalText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static AutoItemLocalBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout params are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AutoItemLocalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated against parent for its layout params but not attached here; a true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.auto_item_local, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AutoItemLocalBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is missing.
        int id;
        missingId: {
            id = R.id.tvLocalText;
            TextView tvLocalText = ViewBindings.findChildViewById(rootView, id);
            if (tvLocalText == null) {
                break missingId;
            }

            // Requires the layout's root to be a LinearLayout, or the cast fails.
            return new AutoItemLocalBinding((LinearLayout) rootView, tvLocalText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
