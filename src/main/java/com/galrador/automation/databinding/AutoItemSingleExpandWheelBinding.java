/*
 * Gives typed access to the wheel expandable item, a ConstraintLayout root holding a divider View,
 * a select ImageView, a PickerView and two TextViews. inflate produces a detached tree, attaches
 * it to parent when asked, then passes it to bind. bind resolves the five children by id in a
 * fixed order. The first absent one stops the search and its resource name becomes the exception
 * message, so a returned binding never holds a null view.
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

import com.galrador.widget.efdashboard.dateselect.ui.PickerView;
import com.galrador.automation.R;

/**
 * A view binding class for the layout {@code R.layout.auto_item_single_expand_wheel}
 */
public final class AutoItemSingleExpandWheelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final View diverLine;

    @NonNull
    public final ImageView ivSelect;

    @NonNull
    public final PickerView pickerView;

    @NonNull
    public final TextView subTitle;

    @NonNull
    public final TextView title;

    public AutoItemSingleExpandWheelBinding(@NonNull ConstraintLayout root,
            @NonNull View diverLine, @NonNull ImageView ivSelect,
            @NonNull PickerView pickerView, @NonNull TextView subTitle,
            @NonNull TextView title) {
        this.root = root;
        this.diverLine = diverLine;
        this.ivSelect = ivSelect;
        this.pickerView = pickerView;
        this.subTitle = subTitle;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static AutoItemSingleExpandWheelBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root's layout params are not resolved against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AutoItemSingleExpandWheelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent lends layout params without attaching; with attachToParent true it must be
        // non-null for addView.
        View root = inflater.inflate(R.layout.auto_item_single_expand_wheel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AutoItemSingleExpandWheelBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is missing.
        int id;
        // The order is diverLine, ivSelect, pickerView, subTitle, title; if only subTitle is
        // absent, the block exits holding its id and title is not searched.
        missingId: {
            id = R.id.diverLine;
            // diverLine is typed as plain View, so any view with this id is accepted.
            View diverLine = ViewBindings.findChildViewById(rootView, id);
            if (diverLine == null) {
                break missingId;
            }

            id = R.id.ivSelect;
            ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivSelect == null) {
                break missingId;
            }

            id = R.id.pickerView;
            PickerView pickerView = ViewBindings.findChildViewById(rootView, id);
            if (pickerView == null) {
                break missingId;
            }

            id = R.id.subTitle;
            TextView subTitle = ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root.
            return new AutoItemSingleExpandWheelBinding((ConstraintLayout) rootView, diverLine,
                    ivSelect, pickerView, subTitle, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
