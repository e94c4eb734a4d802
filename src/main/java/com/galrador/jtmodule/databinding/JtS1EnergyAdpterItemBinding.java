/*
 * Data binding of jt_s1_energy_adpter_item (EnergyDetailAdapter's item row): the energy list view
 * its JtS1EnergyAdpterItemBindingImpl binds (the layout has no variables).
 */
package com.galrador.jtmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrador.jtmodule.s1.view.S1EnergyListItemView;

public abstract class JtS1EnergyAdpterItemBinding extends ViewDataBinding {
    @NonNull
    public final S1EnergyListItemView totalItemView;

    protected JtS1EnergyAdpterItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                          S1EnergyListItemView totalItemView) {
        super(bindingComponent, root, localFieldCount);
        this.totalItemView = totalItemView;
    }
}
