/*
 * View binding of bk_layout_edit_period: the periods' chart, their list, the overlap and over-limit notes and the add button.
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
 * Views of the period editing block, looked up once by id. It can be bound on its own through
 * inflate or bind, and BkActivityEditPeriodBinding also wraps the included block through bind.
 */
public final class BkLayoutEditPeriodBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    /**
     * Custom chart view from this module; findViewById casts to it, so the view with this id must
     * be a PeriodPowerView.
     */
    public final com.galrador.bkseriesmodule.view.PeriodPowerView powerView;
    public final android.widget.TextView tvOverlapTip;
    public final android.widget.TextView tvMaxError;
    public final androidx.recyclerview.widget.RecyclerView rvPeriod;
    public final View flAddTip;
    public final android.widget.TextView tvAddPeriod;

    private BkLayoutEditPeriodBinding(android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        powerView = rootView.findViewById(R.id.powerView);
        tvOverlapTip = rootView.findViewById(R.id.tvOverlapTip);
        tvMaxError = rootView.findViewById(R.id.tvMaxError);
        rvPeriod = rootView.findViewById(R.id.rvPeriod);
        flAddTip = rootView.findViewById(R.id.flAddTip);
        tvAddPeriod = rootView.findViewById(R.id.tvAddPeriod);
    }

    @NonNull
    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static BkLayoutEditPeriodBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BkLayoutEditPeriodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so the returned view is the layout root that bind expects.
        // When attachToParent is true the root is added by hand, and parent must not be null.
        View root = inflater.inflate(R.layout.bk_layout_edit_period, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a LinearLayout, or the cast throws ClassCastException.
     */
    public static BkLayoutEditPeriodBinding bind(@NonNull View rootView) {
        return new BkLayoutEditPeriodBinding((android.widget.LinearLayout) rootView);
    }
}
