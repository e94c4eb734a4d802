/*
 * Data binding of device_activity_ge305_unit (the generator fuel unit page: the LPG and NG rows
 * with their units): the views its DeviceActivityGe305UnitBindingImpl binds (the layout has no
 * variables).
 */
package com.galrador.ge305module.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrador.widget.eftoolbar.EFToolbar;

/**
 * Gives the generator fuel unit page typed handles to its views. The generated Impl subclass finds
 * them in the inflated layout and passes them once to the protected constructor. Every field is
 * final, so the handles stay fixed for the binding's life.
 */
public abstract class DeviceActivityGe305UnitBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout lpgLayout;
    @NonNull
    public final ImageView lpgMore;
    @NonNull
    public final TextView lpgUnit;
    @NonNull
    public final RelativeLayout ngLayout;
    @NonNull
    public final ImageView ngMore;
    @NonNull
    public final TextView ngUnit;
    @NonNull
    public final EFToolbar toolbar;

    /**
     * localFieldCount goes unchanged to ViewDataBinding, which sizes its tracking of observed
     * fields by it. The views are stored in the order they are passed: the LPG row, then the NG
     * row, then the toolbar.
     */
    protected DeviceActivityGe305UnitBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, RelativeLayout lpgLayout, ImageView lpgMore, TextView lpgUnit, RelativeLayout ngLayout, ImageView ngMore, TextView ngUnit, EFToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.lpgLayout = lpgLayout;
        this.lpgMore = lpgMore;
        this.lpgUnit = lpgUnit;
        this.ngLayout = ngLayout;
        this.ngMore = ngMore;
        this.ngUnit = ngUnit;
        this.toolbar = toolbar;
    }
}
