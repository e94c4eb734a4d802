/*
 * Gives typed access to the weekly expandable item, a LinearLayout root with a select ImageView, a
 * WeekViewPickerView and two TextViews. inflate makes a detached tree, attaches it to parent on
 * request, then passes it to bind. bind looks up the four children by id in a fixed order and
 * returns the binding or throws naming the first absent one. The fields are final and set only in
 * the constructor.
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
import com.galrador.electric.view.WeekViewPickerView;

/**
 * A view binding class for the layout {@code R.layout.auto_item_single_expand_weekly}
 */
public final class AutoItemSingleExpandWeeklyBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView ivSelect;

    @NonNull
    public final WeekViewPickerView pickerView;

    @NonNull
    public final TextView subTitle;

    @NonNull
    public final TextView title;

    public AutoItemSingleExpandWeeklyBinding(@NonNull LinearLayout root,
            @NonNull ImageView ivSelect, @NonNull WeekViewPickerView pickerView,
            @NonNull TextView subTitle, @NonNull TextView title) {
        this.root = root;
        this.ivSelect = ivSelect;
        this.pickerView = pickerView;
        this.subTitle = subTitle;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static AutoItemSingleExpandWeeklyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout params are not resolved against a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AutoItemSingleExpandWeeklyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent gives layout params only; attachToParent true needs a non-null parent, as addView
        // is called on it.
        View root = inflater.inflate(R.layout.auto_item_single_expand_weekly, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AutoItemSingleExpandWeeklyBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is missing.
        int id;
        // Checked in the order ivSelect, pickerView, subTitle, title; if pickerView and title are
        // both absent, only pickerView is named.
        missingId: {
            id = R.id.ivSelect;
            ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivSelect == null) {
                break missingId;
            }

            id = R.id.pickerView;
            // Assigning to WeekViewPickerView requires the view with this id to be of that type or
            // a subclass.
            WeekViewPickerView pickerView = ViewBindings.findChildViewById(rootView, id);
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

            // Requires a LinearLayout root.
            return new AutoItemSingleExpandWeeklyBinding((LinearLayout) rootView, ivSelect,
                    pickerView, subTitle, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
