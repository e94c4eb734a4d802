/*
 * The views of synchronous_success (the tip strip TopPopup shows) that SynchronousSuccessBindingImpl
 * binds.
 */
package com.galrador.base.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SynchronousSuccessBinding extends ViewDataBinding {
    public final LinearLayout rootLayout;
    public final TextView tvTip;

    /**
     * Holds the two views of the synchronous_success tip strip for a subclass to bind; both fields
     * are final and set only by this constructor.
     */
    protected SynchronousSuccessBinding(Object bindingComponent, View root, int localFieldCount,
                                        LinearLayout rootLayout, TextView tvTip) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.tvTip = tvTip;
    }
}
