/*
 * Data binding of dashboard_date_select: the views its DashboardDateSelectBindingImpl binds (the layout has no variables).
 */
package com.galrador.efdashboard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract, so a subclass builds each instance through the protected constructor; every view field
 * is public and final, set once there and never reassigned afterwards.
 */
public abstract class DashboardDateSelectBinding extends ViewDataBinding {

    @NonNull
    public final com.galrador.widget.efdashboard.dateselect.ui.EFCalendarView calendarView;
    @NonNull
    public final android.widget.ImageView cancel;
    @NonNull
    public final android.widget.ImageView confirm;
    @NonNull
    public final android.widget.RelativeLayout content;
    /**
     * rl_title, title_rl, title, title_tv and tv_title are five separate fields, each filled from
     * its own constructor parameter, so code must use the exact name of the view it means.
     */
    @NonNull
    public final android.widget.RelativeLayout rl_title;
    @NonNull
    public final android.widget.ImageView select_left;
    @NonNull
    public final android.widget.ImageView select_right;
    @NonNull
    public final com.galrador.widget.efdashboard.dateselect.ui.SelectTimeView selectTimeView;
    @NonNull
    public final android.widget.RelativeLayout title;
    @NonNull
    public final android.widget.ImageView title_img;
    @NonNull
    public final android.widget.RelativeLayout title_rl;
    @NonNull
    public final android.widget.TextView title_tv;
    @NonNull
    public final android.widget.TextView tv_title;
    @NonNull
    public final com.galrador.widget.efdashboard.dateselect.ui.PickerView yearPickerView;
    /**
     * Views arrive by position, mostly in name order; since many parameters share a type, swapping
     * two ImageView or RelativeLayout arguments still compiles but stores each view in the other's
     * field.
     */
    protected DashboardDateSelectBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, com.galrador.widget.efdashboard.dateselect.ui.EFCalendarView calendarView, android.widget.ImageView cancel, android.widget.ImageView confirm, android.widget.RelativeLayout content, android.widget.RelativeLayout rl_title, android.widget.ImageView select_left, android.widget.ImageView select_right, com.galrador.widget.efdashboard.dateselect.ui.SelectTimeView selectTimeView, android.widget.RelativeLayout title, android.widget.ImageView title_img, android.widget.RelativeLayout title_rl, android.widget.TextView title_tv, android.widget.TextView tv_title, com.galrador.widget.efdashboard.dateselect.ui.PickerView yearPickerView) {
        // Java requires the super call first; ViewDataBinding keeps the root there and sizes its
        // tracking of observed fields from localFieldCount before any field here is set.
        super(bindingComponent, root, localFieldCount);
        this.calendarView = calendarView;
        this.cancel = cancel;
        this.confirm = confirm;
        this.content = content;
        this.rl_title = rl_title;
        this.select_left = select_left;
        this.select_right = select_right;
        this.selectTimeView = selectTimeView;
        this.title = title;
        this.title_img = title_img;
        this.title_rl = title_rl;
        this.title_tv = title_tv;
        this.tv_title = tv_title;
        this.yearPickerView = yearPickerView;
    }
}
