/*
 * The views of activity_metter_notes (notes before adding Matter devices) that
 * ActivityMetterNotesBindingImpl binds: the toolbar, the device list and continue.
 */
package com.galrador.synchronous.databinding;

import android.view.View;

import android.widget.Button;
import com.galrador.toolbar.EcoToolbar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityMetterNotesBinding extends ViewDataBinding {
    @NonNull
    public final Button btnContinue;
    @NonNull
    public final View rvDevices;
    @NonNull
    public final EcoToolbar toolbar;

    protected ActivityMetterNotesBinding(Object bindingComponent, View root, int localFieldCount,
            Button btnContinue,
            View rvDevices,
            EcoToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.btnContinue = btnContinue;
        this.rvDevices = rvDevices;
        this.toolbar = toolbar;
    }
}
