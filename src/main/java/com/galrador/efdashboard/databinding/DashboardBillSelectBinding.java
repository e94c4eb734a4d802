/*
 * Data binding of dashboard_bill_select: the views its DashboardBillSelectBindingImpl binds (the layout has no variables).
 */
package com.galrador.efdashboard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The base binding: these fields are set once, in the constructor, from views that the generated
 * subclass finds.
 */
public abstract class DashboardBillSelectBinding extends ViewDataBinding {

    @NonNull
    public final com.galrador.widget.efdashboard.dateselect.ui.EFIncomeView calendarView;
    @NonNull
    public final android.widget.ImageView cancel;
    @NonNull
    public final android.widget.ImageView confirm;
    @NonNull
    public final android.widget.RelativeLayout content;
    @NonNull
    public final android.widget.ImageView ivNext;
    @NonNull
    public final android.widget.ImageView ivPre;
    @NonNull
    public final android.widget.LinearLayout llDate;
    @NonNull
    public final com.galrador.widget.efdashboard.dateselect.ui.SelectTimeView selectTimeView;
    /**
     * title_rl and title_tv keep the underscores of their ids as written, unlike the camel-case
     * fields.
     */
    @NonNull
    public final android.widget.RelativeLayout title_rl;
    @NonNull
    public final android.widget.TextView title_tv;
    @NonNull
    public final android.widget.TextView tvDate;
    /**
     * Views are passed in the same order as the fields, and each is stored as is.
     * bindingComponent, root and localFieldCount go straight to ViewDataBinding.
     */
    protected DashboardBillSelectBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, com.galrador.widget.efdashboard.dateselect.ui.EFIncomeView calendarView, android.widget.ImageView cancel, android.widget.ImageView confirm, android.widget.RelativeLayout content, android.widget.ImageView ivNext, android.widget.ImageView ivPre, android.widget.LinearLayout llDate, com.galrador.widget.efdashboard.dateselect.ui.SelectTimeView selectTimeView, android.widget.RelativeLayout title_rl, android.widget.TextView title_tv, android.widget.TextView tvDate) {
        super(bindingComponent, root, localFieldCount);
        this.calendarView = calendarView;
        this.cancel = cancel;
        this.confirm = confirm;
        this.content = content;
        this.ivNext = ivNext;
        this.ivPre = ivPre;
        this.llDate = llDate;
        this.selectTimeView = selectTimeView;
        this.title_rl = title_rl;
        this.title_tv = title_tv;
        this.tvDate = tvDate;
    }
}
