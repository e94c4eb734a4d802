/*
 * Binds ele_layout_network_error, the no-network state the tariff pages include; its views
 * are only shown or hidden as a whole.
 */
package com.galrador.electric.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class EleLayoutNetworkErrorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private EleLayoutNetworkErrorBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EleLayoutNetworkErrorBinding bind(@NonNull View rootView) {
        return new EleLayoutNetworkErrorBinding((LinearLayout) rootView);
    }
}
