/*
 * Data binding of multi_port_power_line_view (a port's power line row: title, arrow, power line,
 * power value and unit): the views its MultiPortPowerLineViewBindingImpl binds (the layout has no
 * variables).
 */
package com.galrador.ge305module.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrador.common.view.CommonPowerView;

/**
 * Holds one port power line row's views as final fields, set once by the protected constructor
 * from the Impl. They are the root frame, the title, the arrow, the power line view, and the power
 * value with its unit text.
 */
public abstract class MultiPortPowerLineViewBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView ivArrow;
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final CommonPowerView pvPowerLine;
    @NonNull
    public final TextView tvPower;
    @NonNull
    public final TextView tvPowerUnit;
    @NonNull
    public final TextView tvTitle;

    /**
     * rootLayout is passed as its own FrameLayout argument, apart from the root View given to
     * ViewDataBinding. tvPower and tvPowerUnit are both TextView and sit side by side, so their
     * argument order matters.
     */
    protected MultiPortPowerLineViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, AppCompatImageView ivArrow, FrameLayout rootLayout, CommonPowerView pvPowerLine, TextView tvPower, TextView tvPowerUnit, TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.ivArrow = ivArrow;
        this.rootLayout = rootLayout;
        this.pvPowerLine = pvPowerLine;
        this.tvPower = tvPower;
        this.tvPowerUnit = tvPowerUnit;
        this.tvTitle = tvTitle;
    }
}
