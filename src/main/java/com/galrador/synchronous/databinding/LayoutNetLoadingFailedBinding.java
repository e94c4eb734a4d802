/*
 * The view of layout_net_loading_failed, the "could not load" area the network screens include.
 * Written by hand: the build has no binding compiler.
 */
package com.galrador.synchronous.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutNetLoadingFailedBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    private LayoutNetLoadingFailedBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutNetLoadingFailedBinding bind(@NonNull View rootView) {
        return new LayoutNetLoadingFailedBinding((LinearLayout) rootView);
    }
}
