/*
 * View binding of jt_s1_time_tasks_list_activity (S1TimeTasksListActivity): the title bar, the
 * add-task row, the list's title and the task list.
 */
package com.galrador.jtmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galrador.jtmodule.R;
import com.galrador.toolbar.EcoToolbar;

/**
 * Finds a LinearLayout root's four children by id once, in the private constructor, and keeps them
 * in public final fields. Every way in goes through bind: inflate without a parent, inflate with
 * one, or bind on an existing view. getRoot returns the same root that was passed to bind.
 */
public final class JtS1TimeTasksListActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EcoToolbar titleBar;
    public final ConstraintLayout clScheduledTaskSet;
    public final TextView listTitle;
    public final RecyclerView recyclerView;

    /**
     * A missing id gives null from findViewById, so a field can be null if the layout lacks that
     * view.
     */
    private JtS1TimeTasksListActivityBinding(LinearLayout rootView) {
        this.rootView = rootView;
        titleBar = rootView.findViewById(R.id.titleBar);
        clScheduledTaskSet = rootView.findViewById(R.id.clScheduledTaskSet);
        listTitle = rootView.findViewById(R.id.listTitle);
        recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passing a null parent means the root's layout_ attributes are not resolved into layout
     * params.
     */
    public static JtS1TimeTasksListActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only shapes layout params during inflation; attaching is a separate addView, so
     * attachToParent with a null parent throws.
     */
    public static JtS1TimeTasksListActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jt_s1_time_tasks_list_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a LinearLayout for the cast to succeed.
     */
    public static JtS1TimeTasksListActivityBinding bind(@NonNull View rootView) {
        return new JtS1TimeTasksListActivityBinding((LinearLayout) rootView);
    }
}
