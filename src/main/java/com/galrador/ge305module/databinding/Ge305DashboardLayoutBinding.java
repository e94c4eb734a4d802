/*
 * Data binding of ge305_dashboard_layout (the generator dashboard: back, title, date picker, time
 * type tabs, previous/next date and the pages): the views its Ge305DashboardLayoutBindingImpl binds
 * (the layout has no variables).
 */
package com.galrador.ge305module.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds the dashboard screen's controls as final fields set once by the constructor. The back,
 * date picker and previous/next arrows are image views, the title and current date are texts, the
 * tab row picks the time type, and the pager holds the pages.
 */
public abstract class Ge305DashboardLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivDateSelect;
    @NonNull
    public final ImageView ivNext;
    @NonNull
    public final ImageView ivPre;
    @NonNull
    public final TextView title;
    @NonNull
    public final TabLayout tlTimeType;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final ViewPager2 vpFragment;

    /**
     * Arguments come in alphabetical order of the field names, so ivNext precedes ivPre. Swapping
     * these two same-typed ImageView arguments would still compile and would cross the two arrows.
     */
    protected Ge305DashboardLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView ivBack, ImageView ivDateSelect, ImageView ivNext, ImageView ivPre, TextView title, TabLayout tlTimeType, TextView tvDate, ViewPager2 vpFragment) {
        super(bindingComponent, root, localFieldCount);
        this.ivBack = ivBack;
        this.ivDateSelect = ivDateSelect;
        this.ivNext = ivNext;
        this.ivPre = ivPre;
        this.title = title;
        this.tlTimeType = tlTimeType;
        this.tvDate = tvDate;
        this.vpFragment = vpFragment;
    }
}
