/*
 * The view binding of ma100_dashboard_layout.xml (the panel's energy dashboard): back, the energy
 * type and its arrow, the period tabs, the period label with its arrows and calendar, and the
 * pages.
 */
package com.galrador.smartpanalmoudle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.galrador.smartpanalmoudle.R;
import com.google.android.material.tabs.TabLayout;

/**
 * A plain view binding with no data binding or lifecycle: the root LinearLayout and ten views
 * found by id once, when inflated.
 */
public final class Ma100DashboardLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivBack;
    public final LinearLayout llEnergyType;
    public final TextView tvEnergyType;
    public final ImageView ivEnergyArrow;
    public final TabLayout tabLayout;
    public final ImageView ivPrevious;
    public final TextView tvTime;
    public final ImageView ivDateSelect;
    public final ImageView ivNext;
    public final ViewPager2 viewPager;

    /**
     * Private, and only inflate calls it, so the root is always this layout's own inflated
     * LinearLayout.
     */
    private Ma100DashboardLayoutBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Each id is searched across the whole tree; a missing id leaves its field null instead of
        // failing here.
        this.ivBack = rootView.findViewById(R.id.ivBack);
        this.llEnergyType = rootView.findViewById(R.id.llEnergyType);
        this.tvEnergyType = rootView.findViewById(R.id.tvEnergyType);
        this.ivEnergyArrow = rootView.findViewById(R.id.ivEnergyArrow);
        this.tabLayout = rootView.findViewById(R.id.tabLayout);
        this.ivPrevious = rootView.findViewById(R.id.ivPrevious);
        this.tvTime = rootView.findViewById(R.id.tvTime);
        this.ivDateSelect = rootView.findViewById(R.id.ivDateSelect);
        this.ivNext = rootView.findViewById(R.id.ivNext);
        this.viewPager = rootView.findViewById(R.id.viewPager);
    }

    @NonNull
    @Override
    public View getRoot() {
        // The same LinearLayout passed to the constructor.
        return rootView;
    }

    /**
     * Inflated without a parent, so the root's XML layout parameters are dropped until the caller
     * adds getRoot() to a container; the cast fails if the layout's root is not a LinearLayout.
     */
    public static Ma100DashboardLayoutBinding inflate(LayoutInflater inflater) {
        return new Ma100DashboardLayoutBinding((LinearLayout) inflater.inflate(R.layout.ma100_dashboard_layout, null, false));
    }
}
