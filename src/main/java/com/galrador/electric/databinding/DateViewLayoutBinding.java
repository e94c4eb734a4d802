/*
 * Data binding of date_view_layout: the views its DateViewLayoutBindingImpl binds (the layout has no variables).
 */
package com.galrador.electric.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class DateViewLayoutBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView ivEnergyDateNext;
    @NonNull
    public final android.widget.ImageView ivEnergyDatePrev;
    @NonNull
    public final android.widget.LinearLayout dateLayout;
    @NonNull
    public final android.widget.TextView tvEnergyDate;
    /**
     * Stores the views the subclass already found in root as final fields, so a binding keeps the
     * same views for its lifetime. The root and localFieldCount go unchanged to ViewDataBinding.
     */
    protected DateViewLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, android.widget.ImageView ivEnergyDateNext, android.widget.ImageView ivEnergyDatePrev, android.widget.LinearLayout dateLayout, android.widget.TextView tvEnergyDate) {
        super(bindingComponent, root, localFieldCount);
        this.ivEnergyDateNext = ivEnergyDateNext;
        this.ivEnergyDatePrev = ivEnergyDatePrev;
        this.dateLayout = dateLayout;
        this.tvEnergyDate = tvEnergyDate;
    }
}
