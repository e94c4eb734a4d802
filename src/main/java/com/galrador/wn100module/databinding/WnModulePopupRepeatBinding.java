/*
 * Data binding of wn_module_popup_repeat.xml (what the data-binding compiler generates as the base
 * of WnModulePopupRepeatBindingImpl): the repeat popup of a timed task (once, daily, weekly).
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
 * Abstract base for the repeat popup's binding; the generated subclass passes in all twenty views
 * and instances come from DataBindingUtil.
 */
public abstract class WnModulePopupRepeatBinding extends ViewDataBinding {
    /**
     * A CalendarView from the automation package, held as is; the binding gives it no dates.
     */
    @NonNull
    public final com.galrador.automation.CalendarView calendarView;

    /**
     * Three ConstraintLayout panels (month, week, year); the binding sets no visibility, so
     * choosing which one shows is the owner's job.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clMonthView;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clWeekView;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clYearView;

    @NonNull
    public final android.widget.FrameLayout frItemYearView;

    /**
     * An AppCompatImageView held without a click listener; nothing happens on a tap until one is
     * set.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivBack;

    @NonNull
    public final android.widget.ImageView ivMonthNext;

    @NonNull
    public final android.widget.ImageView ivMonthPre;

    @NonNull
    public final android.widget.ImageView ivYearMonth;

    /**
     * leftEmpty and rightEmpty are plain TextViews with separate IDs; the binding assigns them no
     * text.
     */
    @NonNull
    public final android.widget.TextView leftEmpty;

    /**
     * The three radio buttons are fields in alphabetical order (daily, once, weekly), not the
     * once, daily, weekly order of the popup, so code matching them by position must use these
     * names.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatRadioButton rbDaily;

    @NonNull
    public final androidx.appcompat.widget.AppCompatRadioButton rbOnce;

    @NonNull
    public final androidx.appcompat.widget.AppCompatRadioButton rbWeekly;

    /**
     * The RadioGroup is held without a change listener; reading or watching the checked button is
     * left to the owner.
     */
    @NonNull
    public final android.widget.RadioGroup rg;

    @NonNull
    public final android.widget.TextView rightEmpty;

    @NonNull
    public final android.widget.TextView tvSave;

    @NonNull
    public final android.widget.TextView tvYearMonth;

    @NonNull
    public final com.galrador.automation.WeekView weekView;

    /**
     * Two WheelView fields of the same type; wheelMonthView and wheelYearView must keep their
     * places in the constructor's argument list, since a swap would compile.
     */
    @NonNull
    public final com.galrador.view.wheel.WheelView wheelMonthView;

    @NonNull
    public final com.galrador.view.wheel.WheelView wheelYearView;

    /**
     * Twenty views arrive in alphabetical order of field name; the subclass must follow this order
     * exactly, as runs of same-typed neighbours (three radio buttons, two wheels, the TextViews)
     * would not be caught by the compiler if swapped.
     */
    protected WnModulePopupRepeatBinding(Object bindingComponent, View root, int localFieldCount,
            com.galrador.automation.CalendarView calendarView,
            androidx.constraintlayout.widget.ConstraintLayout clMonthView,
            androidx.constraintlayout.widget.ConstraintLayout clWeekView,
            androidx.constraintlayout.widget.ConstraintLayout clYearView,
            android.widget.FrameLayout frItemYearView,
            androidx.appcompat.widget.AppCompatImageView ivBack,
            android.widget.ImageView ivMonthNext,
            android.widget.ImageView ivMonthPre,
            android.widget.ImageView ivYearMonth,
            android.widget.TextView leftEmpty,
            androidx.appcompat.widget.AppCompatRadioButton rbDaily,
            androidx.appcompat.widget.AppCompatRadioButton rbOnce,
            androidx.appcompat.widget.AppCompatRadioButton rbWeekly,
            android.widget.RadioGroup rg,
            android.widget.TextView rightEmpty,
            android.widget.TextView tvSave,
            android.widget.TextView tvYearMonth,
            com.galrador.automation.WeekView weekView,
            com.galrador.view.wheel.WheelView wheelMonthView,
            com.galrador.view.wheel.WheelView wheelYearView) {
        // The base class is set up first with bindingComponent and localFieldCount, then each
        // field takes its argument unchanged.
        super(bindingComponent, root, localFieldCount);
        this.calendarView = calendarView;
        this.clMonthView = clMonthView;
        this.clWeekView = clWeekView;
        this.clYearView = clYearView;
        this.frItemYearView = frItemYearView;
        this.ivBack = ivBack;
        this.ivMonthNext = ivMonthNext;
        this.ivMonthPre = ivMonthPre;
        this.ivYearMonth = ivYearMonth;
        this.leftEmpty = leftEmpty;
        this.rbDaily = rbDaily;
        this.rbOnce = rbOnce;
        this.rbWeekly = rbWeekly;
        this.rg = rg;
        this.rightEmpty = rightEmpty;
        this.tvSave = tvSave;
        this.tvYearMonth = tvYearMonth;
        this.weekView = weekView;
        this.wheelMonthView = wheelMonthView;
        this.wheelYearView = wheelYearView;
    }

    @NonNull
    public static WnModulePopupRepeatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the attach flag to the inflater; DataBindingUtil then binds this layout's root,
        // attached or not.
        return DataBindingUtil.inflate(inflater, R.layout.wn_module_popup_repeat, root, attachToRoot);
    }

    @NonNull
    public static WnModulePopupRepeatBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root stays unattached until the caller adds it to a container.
        return inflate(inflater, null, false);
    }

    /**
     * Expects a root inflated from this layout; a view that already has a binding returns that one
     * instead of a new one.
     */
    public static WnModulePopupRepeatBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
