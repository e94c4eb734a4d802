/*
 * Data binding of widget_energy_progress_view: the views its WidgetEnergyProgressViewBindingImpl binds (the layout has no variables).
 */
package com.galrador.widgetmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract, so a subclass supplies the views by passing them to the constructor.
 */
public abstract class WidgetEnergyProgressViewBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.widget.TextView progressTitle;
    @NonNull
    public final android.widget.TextView progressValue;
    @NonNull
    public final android.widget.TextView progressValueUnit;
    /**
     * Each view field is final and set once here. The NonNull annotations document the contract
     * but are not checked at runtime.
     */
    protected WidgetEnergyProgressViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, androidx.constraintlayout.widget.ConstraintLayout rootLayout, android.widget.ProgressBar progressBar, android.widget.TextView progressTitle, android.widget.TextView progressValue, android.widget.TextView progressValueUnit) {
        // localFieldCount goes to ViewDataBinding, which uses it to size its tracking of observed
        // fields.
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.progressTitle = progressTitle;
        this.progressValue = progressValue;
        this.progressValueUnit = progressValueUnit;
    }
}
