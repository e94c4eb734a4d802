/*
 * Binds ele_layout_network_error2, the no-network state the tariff pages include; its views
 * are only shown or hidden as a whole.
 */
package com.galrador.electric.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class EleLayoutNetworkError2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private EleLayoutNetworkError2Binding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EleLayoutNetworkError2Binding bind(@NonNull View rootView) {
        return new EleLayoutNetworkError2Binding((LinearLayout) rootView);
    }
}
