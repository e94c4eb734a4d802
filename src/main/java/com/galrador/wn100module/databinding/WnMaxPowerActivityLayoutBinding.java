/*
 * Data binding of wn_max_power_activity_layout.xml (what the data-binding compiler generates as the base of
 * WnMaxPowerActivityLayoutBindingImpl): the maximum output power page: a toolbar,
 * a range bar and its limits.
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
 * Abstract base for the maximum power page's binding, completed by the generated subclass.
 */
public abstract class WnMaxPowerActivityLayoutBinding extends ViewDataBinding {
    /**
     * Typed as a plain View, so the binding itself sets no state on it.
     */
    @NonNull
    public final android.view.View loadView;

    /**
     * A RangeSeekBar held without range or listener; both come from the layout or the page's
     * owner.
     */
    @NonNull
    public final com.galrador.rangeseekbar.RangeSeekBar sbMaxPowerView;

    @NonNull
    public final com.galrador.toolbar.EcoToolbar toolbar;

    @NonNull
    public final android.widget.TextView tvWattMin;

    @NonNull
    public final android.widget.TextView tvWatterMax;

    /**
     * Five views in alphabetical order of field name, stored as passed; tvWattMin and tvWatterMax
     * share a type and must not be swapped.
     */
    protected WnMaxPowerActivityLayoutBinding(Object bindingComponent, View root, int localFieldCount,
            android.view.View loadView,
            com.galrador.rangeseekbar.RangeSeekBar sbMaxPowerView,
            com.galrador.toolbar.EcoToolbar toolbar,
            android.widget.TextView tvWattMin,
            android.widget.TextView tvWatterMax) {
        super(bindingComponent, root, localFieldCount);
        this.loadView = loadView;
        this.sbMaxPowerView = sbMaxPowerView;
        this.toolbar = toolbar;
        this.tvWattMin = tvWattMin;
        this.tvWatterMax = tvWatterMax;
    }

    @NonNull
    public static WnMaxPowerActivityLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The attach flag reaches the inflater, and DataBindingUtil binds the layout root in
        // either case.
        return DataBindingUtil.inflate(inflater, R.layout.wn_max_power_activity_layout, root, attachToRoot);
    }

    @NonNull
    public static WnMaxPowerActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WnMaxPowerActivityLayoutBinding bind(@NonNull View view) {
        // Needs a root inflated from this layout; an already bound view gets its existing binding
        // back.
        return DataBindingUtil.bind(view);
    }
}
