/*
 * View binding of mr_act_delta_pro_dashboard.xml (what the view-binding compiler generates): the
 * energy dashboard's title row with the input/output dropdown and calendar, the network banner, the
 * period tabs, the date row with its arrows, and the pages.
 */
package com.galrador.energyStorageModule.databinding;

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
import androidx.viewpager2.widget.ViewPager2;
import com.galrador.energyStorageModule.R;
import com.galrador.energyStorageModule.view.InterceptTabLayout;

/**
 * Binds the energy dashboard screen under a LinearLayout root, including an included network
 * layout that gets its own nested binding. bind looks up all eleven views and throws
 * NullPointerException if any is missing. It then wraps the include in
 * MrLayoutDashboardNetworkBinding and only after that constructs the instance; inflate adds the
 * inflation step in front. Callers reach every view, including those inside the include, through
 * the public fields.
 */
public final class MrActDeltaProDashboardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final LinearLayout layoutDropdown;
    @NonNull
    public final TextView tvType;
    @NonNull
    public final ImageView ivDropdown;
    @NonNull
    public final ImageView ivCalendar;
    /**
     * Holds the included layout as its own binding rather than as a View, so its inner views are
     * reached through this field's fields; the binding's root is the view with id layout_network.
     */
    @NonNull
    public final MrLayoutDashboardNetworkBinding layoutNetwork;
    @NonNull
    public final InterceptTabLayout tabLayout;
    @NonNull
    public final ImageView ivLast;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final ImageView ivNext;
    @NonNull
    public final ViewPager2 viewPager;

    private MrActDeltaProDashboardBinding(LinearLayout rootView, ImageView ivBack, LinearLayout layoutDropdown, TextView tvType,
                                          ImageView ivDropdown, ImageView ivCalendar, MrLayoutDashboardNetworkBinding layoutNetwork,
                                          InterceptTabLayout tabLayout, ImageView ivLast, TextView tvDate, ImageView ivNext, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.layoutDropdown = layoutDropdown;
        this.tvType = tvType;
        this.ivDropdown = ivDropdown;
        this.ivCalendar = ivCalendar;
        this.layoutNetwork = layoutNetwork;
        this.tabLayout = tabLayout;
        this.ivLast = ivLast;
        this.tvDate = tvDate;
        this.ivNext = ivNext;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MrActDeltaProDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MrActDeltaProDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; passing false makes inflate return the
        // LinearLayout root that bind casts.
        View root = inflater.inflate(R.layout.mr_act_delta_pro_dashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MrActDeltaProDashboardBinding bind(@NonNull View rootView) {
        ImageView ivBack = ViewBindings.findChildViewById(rootView, R.id.iv_back);
        LinearLayout layoutDropdown = ViewBindings.findChildViewById(rootView, R.id.layout_dropdown);
        TextView tvType = ViewBindings.findChildViewById(rootView, R.id.tv_type);
        ImageView ivDropdown = ViewBindings.findChildViewById(rootView, R.id.iv_dropdown);
        ImageView ivCalendar = ViewBindings.findChildViewById(rootView, R.id.iv_calendar);
        // The include is fetched as a plain View because its root type belongs to the included
        // layout; it becomes a binding only at construction, after the null check.
        View network = ViewBindings.findChildViewById(rootView, R.id.layout_network);
        InterceptTabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tab_layout);
        ImageView ivLast = ViewBindings.findChildViewById(rootView, R.id.iv_last);
        TextView tvDate = ViewBindings.findChildViewById(rootView, R.id.tv_date);
        ImageView ivNext = ViewBindings.findChildViewById(rootView, R.id.iv_next);
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.view_pager);
        // The message names the layout only, so a missing include and a missing tab row produce
        // the same text.
        if (ivBack == null || layoutDropdown == null || tvType == null || ivDropdown == null || ivCalendar == null || network == null
                || tabLayout == null || ivLast == null || tvDate == null || ivNext == null || viewPager == null) {
            throw new NullPointerException("Missing required view in mr_act_delta_pro_dashboard");
        }
        // MrLayoutDashboardNetworkBinding.bind runs here, after this layout's own check, so any
        // failure while binding the included views comes from that class rather than from the
        // check above; the root cast also requires a LinearLayout.
        return new MrActDeltaProDashboardBinding((LinearLayout) rootView, ivBack, layoutDropdown, tvType, ivDropdown, ivCalendar,
                MrLayoutDashboardNetworkBinding.bind(network), tabLayout, ivLast, tvDate, ivNext, viewPager);
    }
}
