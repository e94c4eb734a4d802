/*
 * Gives typed access to the automation rule item, a LinearLayout root holding an
 * AutoImageListView, an ImageView switch and two TextViews. inflate creates a detached tree,
 * attaches it to parent only when asked, and passes it to bind. bind finds each child by id in a
 * fixed order and returns the filled binding or throws for the first absent id. The fields are
 * final, so a binding always points at the same views.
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
import com.galrador.automation.view.AutoImageListView;

/**
 * A view binding class for the layout {@code R.layout.auto_item_rule_automation}
 */
public final class AutoItemRuleAutomationBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AutoImageListView iconGroup;

    @NonNull
    public final ImageView switchBtn;

    @NonNull
    public final TextView taskTitle;

    @NonNull
    public final TextView title;

    public AutoItemRuleAutomationBinding(@NonNull LinearLayout root,
            @NonNull AutoImageListView iconGroup, @NonNull ImageView switchBtn,
            @NonNull TextView taskTitle, @NonNull TextView title) {
        this.root = root;
        this.iconGroup = iconGroup;
        this.switchBtn = switchBtn;
        this.taskTitle = taskTitle;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static AutoItemRuleAutomationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AutoItemRuleAutomationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params here; when attachToParent is true it must be
        // non-null because addView is called on it.
        View root = inflater.inflate(R.layout.auto_item_rule_automation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AutoItemRuleAutomationBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is missing.
        int id;
        // Searched in the order iconGroup, switchBtn, taskTitle, title; if switchBtn is absent,
        // the exception names it and the two titles are not searched.
        missingId: {
            id = R.id.iconGroup;
            // The result is assigned to AutoImageListView, so the view with this id must be of
            // that type or a subclass.
            AutoImageListView iconGroup = ViewBindings.findChildViewById(rootView, id);
            if (iconGroup == null) {
                break missingId;
            }

            id = R.id.switchBtn;
            ImageView switchBtn = ViewBindings.findChildViewById(rootView, id);
            if (switchBtn == null) {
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

            // The cast assumes a LinearLayout root.
            return new AutoItemRuleAutomationBinding((LinearLayout) rootView, iconGroup, switchBtn,
                    taskTitle, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
