/*
 * Data binding of ef_dashboard_data_line: the views its EfDashboardDataLineBindingImpl binds (the layout has no variables).
 */
package com.galrador.efdashboard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Each public final field is set once by the protected constructor, which a subclass calls with
 * the views it has found.
 */
public abstract class EfDashboardDataLineBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clPercentLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clUnit;
    @NonNull
    public final android.widget.ImageView ivIcon;
    /**
     * rootLayout is a field of its own; getRoot() returns the root given to super, and nothing
     * here requires the two to be the same view.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.ProgressBar progress;
    @NonNull
    public final android.widget.TextView tvData;
    @NonNull
    public final android.widget.TextView tvGap;
    @NonNull
    public final android.widget.TextView tvLeftUnit;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tvUnit;
    @NonNull
    public final android.widget.TextView tvValue;
    /**
     * The eleven views come after the three base arguments in field order; six are TextView and
     * three ConstraintLayout, so swapping two of the same type compiles and stores each view in
     * the other's field.
     */
    protected EfDashboardDataLineBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, androidx.constraintlayout.widget.ConstraintLayout clPercentLayout, androidx.constraintlayout.widget.ConstraintLayout clUnit, android.widget.ImageView ivIcon, androidx.constraintlayout.widget.ConstraintLayout rootLayout, android.widget.ProgressBar progress, android.widget.TextView tvData, android.widget.TextView tvGap, android.widget.TextView tvLeftUnit, android.widget.TextView tvTitle, android.widget.TextView tvUnit, android.widget.TextView tvValue) {
        // Java runs the super call first; ViewDataBinding records the root and binding component
        // and uses localFieldCount to size its observed-field tracking.
        super(bindingComponent, root, localFieldCount);
        this.clPercentLayout = clPercentLayout;
        this.clUnit = clUnit;
        this.ivIcon = ivIcon;
        this.rootLayout = rootLayout;
        this.progress = progress;
        this.tvData = tvData;
        this.tvGap = tvGap;
        this.tvLeftUnit = tvLeftUnit;
        this.tvTitle = tvTitle;
        this.tvUnit = tvUnit;
        this.tvValue = tvValue;
    }
}
