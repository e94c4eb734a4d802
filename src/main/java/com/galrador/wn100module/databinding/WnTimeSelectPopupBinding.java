/*
 * Data binding of wn_time_select_popup.xml (what the data-binding compiler generates as the base of
 * WnTimeSelectPopupBindingImpl): the time selection popup of an automation.
 */
package com.galrador.wn100module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.galrador.wn100module.R;

/**
 * Holds 12 view references from one inflated popup, set once and never reassigned; the calendar,
 * the two wheels and the close and save controls are only exposed here, so data, listeners and the
 * date shown all come from callers.
 */
public abstract class WnTimeSelectPopupBinding extends ViewDataBinding {
    /**
     * WnCalendarView is a custom view from this module; the date it shows is not set by this
     * class.
     */
    @NonNull
    public final com.galrador.wn100module.widget.WnCalendarView cvDate;

    /**
     * flDateLayout and flDateYearMonth are separate FrameLayouts, so switching between the
     * calendar and the year-month wheels means changing the visibility of each one.
     */
    @NonNull
    public final android.widget.FrameLayout flDateLayout;

    @NonNull
    public final android.widget.FrameLayout flDateYearMonth;

    /**
     * ivDateCurrent, ivDateNext and ivDatePrevious are three independent ImageViews, and this
     * class attaches no click handling to them.
     */
    @NonNull
    public final android.widget.ImageView ivDateCurrent;

    @NonNull
    public final android.widget.ImageView ivDateNext;

    @NonNull
    public final android.widget.ImageView ivDatePrevious;

    /**
     * The close control is an ImageView and the save control, tvTimeSave, is a TextView; both rely
     * on listeners that callers add.
     */
    @NonNull
    public final android.widget.ImageView ivTimeClose;

    @NonNull
    public final android.widget.LinearLayout llDateCurrent;

    @NonNull
    public final android.widget.TextView tvDateCurrent;

    @NonNull
    public final android.widget.TextView tvTimeSave;

    /**
     * wvDateMonth and wvDateYear are two separate WheelViews; keeping the month list consistent
     * with the chosen year is left to callers.
     */
    @NonNull
    public final com.galrador.view.wheel.WheelView wvDateMonth;

    @NonNull
    public final com.galrador.view.wheel.WheelView wvDateYear;

    /**
     * Twelve views are passed in alphabetical order; same-typed ones, such as the two WheelViews
     * or the four ImageViews, could be swapped without a compile error.
     */
    protected WnTimeSelectPopupBinding(Object bindingComponent, View root, int localFieldCount,
            com.galrador.wn100module.widget.WnCalendarView cvDate,
            android.widget.FrameLayout flDateLayout,
            android.widget.FrameLayout flDateYearMonth,
            android.widget.ImageView ivDateCurrent,
            android.widget.ImageView ivDateNext,
            android.widget.ImageView ivDatePrevious,
            android.widget.ImageView ivTimeClose,
            android.widget.LinearLayout llDateCurrent,
            android.widget.TextView tvDateCurrent,
            android.widget.TextView tvTimeSave,
            com.galrador.view.wheel.WheelView wvDateMonth,
            com.galrador.view.wheel.WheelView wvDateYear) {
        super(bindingComponent, root, localFieldCount);
        this.cvDate = cvDate;
        this.flDateLayout = flDateLayout;
        this.flDateYearMonth = flDateYearMonth;
        this.ivDateCurrent = ivDateCurrent;
        this.ivDateNext = ivDateNext;
        this.ivDatePrevious = ivDatePrevious;
        this.ivTimeClose = ivTimeClose;
        this.llDateCurrent = llDateCurrent;
        this.tvDateCurrent = tvDateCurrent;
        this.tvTimeSave = tvTimeSave;
        this.wvDateMonth = wvDateMonth;
        this.wvDateYear = wvDateYear;
    }

    /**
     * Inflates through DataBindingUtil's default component; the popup tree is added to root only
     * if root is non-null and attachToRoot is true.
     */
    @NonNull
    public static WnTimeSelectPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.wn_time_select_popup, root, attachToRoot);
    }

    @NonNull
    public static WnTimeSelectPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Returns the binding already tied to view if present; a view from another binding layout
     * fails with ClassCastException.
     */
    @NonNull
    public static WnTimeSelectPopupBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
