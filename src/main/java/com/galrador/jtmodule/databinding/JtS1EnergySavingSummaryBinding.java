/*
 * Data binding of jt_s1_energy_saving_summary (EnergyDetailAdapter's summary row): its tip icon and
 * the energySavingItem variable the row is bound with.
 */
package com.galrador.jtmodule.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrador.jtmodule.s1.bean.EnergySavingTotalBean;

/**
 * Declares the summary row's tip icon and its one variable. JtS1EnergySavingSummaryBindingImpl
 * fills the icon from the inflated view and implements the setter.
 */
public abstract class JtS1EnergySavingSummaryBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivTip;

    /**
     * Written only by the subclass's setter. It is null until set, and getEnergySavingItem returns
     * whatever was last stored.
     */
    @Nullable
    protected EnergySavingTotalBean mEnergySavingItem;

    /**
     * localFieldCount goes to ViewDataBinding unchanged, and the Impl passes 0.
     */
    protected JtS1EnergySavingSummaryBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                             ImageView ivTip) {
        super(bindingComponent, root, localFieldCount);
        this.ivTip = ivTip;
    }

    public abstract void setEnergySavingItem(@Nullable EnergySavingTotalBean energySavingItem);

    @Nullable
    public EnergySavingTotalBean getEnergySavingItem() {
        return mEnergySavingItem;
    }
}
