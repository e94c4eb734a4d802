/*
 * View binding of jt_s1_scheduled_task_config (S1ScheduledTaskConfigActivity): the title bar.
 */
package com.galrador.jtmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrador.jtmodule.R;
import com.galrador.toolbar.EcoToolbar;

public final class JtS1ScheduledTaskConfigBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EcoToolbar titleBar;

    private JtS1ScheduledTaskConfigBinding(LinearLayout rootView) {
        this.rootView = rootView;
        titleBar = rootView.findViewById(R.id.titleBar);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static JtS1ScheduledTaskConfigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static JtS1ScheduledTaskConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jt_s1_scheduled_task_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static JtS1ScheduledTaskConfigBinding bind(@NonNull View rootView) {
        return new JtS1ScheduledTaskConfigBinding((LinearLayout) rootView);
    }
}
