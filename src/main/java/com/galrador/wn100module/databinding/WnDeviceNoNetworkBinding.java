/*
 * Data binding of wn_device_no_network.xml (what the data-binding compiler generates as the base of
 * WnDeviceNoNetworkBindingImpl): the no-network state: an image, a text and a
 * refresh button.
 */
package com.galrador.wn100module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.galrador.wn100module.R;

/**
 * Abstract base for the no-network view's binding, filled by the generated subclass and created
 * only through the static methods below.
 */
public abstract class WnDeviceNoNetworkBinding extends ViewDataBinding {
    /**
     * An EFButton held without a click listener; a tap does nothing until the owner sets one.
     */
    @NonNull
    public final com.galrador.widget.efbutton.EFButton btnRefresh;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clRoot;

    @NonNull
    public final android.widget.ImageView ivEmptyState;

    @NonNull
    public final android.widget.TextView tvEmptyState;

    /**
     * Four views in alphabetical order of field name; the subclass must pass them in this order,
     * and each is stored unchanged.
     */
    protected WnDeviceNoNetworkBinding(Object bindingComponent, View root, int localFieldCount,
            com.galrador.widget.efbutton.EFButton btnRefresh,
            androidx.constraintlayout.widget.ConstraintLayout clRoot,
            android.widget.ImageView ivEmptyState,
            android.widget.TextView tvEmptyState) {
        super(bindingComponent, root, localFieldCount);
        this.btnRefresh = btnRefresh;
        this.clRoot = clRoot;
        this.ivEmptyState = ivEmptyState;
        this.tvEmptyState = tvEmptyState;
    }

    @NonNull
    public static WnDeviceNoNetworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates through DataBindingUtil with the given attach flag; the returned binding is for
        // the layout root, not the parent.
        return DataBindingUtil.inflate(inflater, R.layout.wn_device_no_network, root, attachToRoot);
    }

    @NonNull
    public static WnDeviceNoNetworkBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching; the caller places the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WnDeviceNoNetworkBinding bind(@NonNull View view) {
        // Expects a root inflated from this layout; a view that already has a binding gets that
        // same binding back.
        return DataBindingUtil.bind(view);
    }
}
