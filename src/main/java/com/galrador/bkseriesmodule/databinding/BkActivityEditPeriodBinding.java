/*
 * View binding of bk_activity_edit_period: the title bar, the limit row and the period list (EditPeriodActivity).
 */
package com.galrador.bkseriesmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrador.bkseriesmodule.R;

/**
 * Each view is looked up by id once, when the binding is built, so callers reach views through
 * these fields instead of repeated findViewById calls.
 */
public final class BkActivityEditPeriodBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final com.galrador.toolbar.EcoToolbar titleBar;
    public final View clLimitPower;
    public final android.widget.TextView tvLimitPower;
    public final BkLayoutEditPeriodBinding layoutPeriod;

    private BkActivityEditPeriodBinding(android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        titleBar = rootView.findViewById(R.id.titleBar);
        clLimitPower = rootView.findViewById(R.id.clLimitPower);
        tvLimitPower = rootView.findViewById(R.id.tvLimitPower);
        // The included period layout gets its own binding, so its views are reached as
        // layoutPeriod.rvPeriod and the like. Its bind casts to LinearLayout, so the view with
        // this id must be one.
        layoutPeriod = BkLayoutEditPeriodBinding.bind(rootView.findViewById(R.id.layoutPeriod));
    }

    @NonNull
    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static BkActivityEditPeriodBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BkActivityEditPeriodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false and adding the view afterwards keeps root the
        // layout's own view, since inflate with attach true returns the parent instead. A true
        // flag needs a non-null parent.
        View root = inflater.inflate(R.layout.bk_activity_edit_period, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BkActivityEditPeriodBinding bind(@NonNull View rootView) {
        return new BkActivityEditPeriodBinding((android.widget.LinearLayout) rootView);
    }
}
