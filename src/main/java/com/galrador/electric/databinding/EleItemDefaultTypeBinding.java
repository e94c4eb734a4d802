/*
 * Data binding of ele_item_default_type: the views its EleItemDefaultTypeBindingImpl binds (the layout has no variables).
 */
package com.galrador.electric.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class EleItemDefaultTypeBinding extends ViewDataBinding {

    /**
     * Final and set only by the constructor, so it refers to the same view for the binding's whole
     * life.
     */
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat rootLayout;
    @NonNull
    public final android.widget.TextView tvDefaultType;
    /**
     * The subclass finds both views in the inflated layout and passes them in; this constructor
     * only stores them, and hands localFieldCount, the number of observed fields, to
     * ViewDataBinding.
     */
    protected EleItemDefaultTypeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, androidx.appcompat.widget.LinearLayoutCompat rootLayout, android.widget.TextView tvDefaultType) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.tvDefaultType = tvDefaultType;
    }
}
