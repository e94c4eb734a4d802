/*
 * Data binding of ge305_setting_repair_activity (the generator maintenance list page): the views its
 * Ge305SettingRepairActivityBindingImpl binds (the layout has no variables).
 */
package com.galrador.ge305module.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galrador.widget.eftoolbar.EFToolbar;

public abstract class Ge305SettingRepairActivityBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final EFToolbar toolbar;

    protected Ge305SettingRepairActivityBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, EFToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
