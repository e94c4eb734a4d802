/*
 * View binding of auto_layout_net_error, the network-error overlay of the automation pages: its
 * root and the retry button.
 */
package com.galrador.automation.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.galrador.automation.R;

public final class AutoLayoutNetErrorBinding implements ViewBinding {
    @NonNull
    public final View root;
    @NonNull
    public final Button btn;

    private AutoLayoutNetErrorBinding(@NonNull View root, @NonNull Button btn) {
        this.root = root;
        this.btn = btn;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static AutoLayoutNetErrorBinding bind(@NonNull View rootView) {
        return new AutoLayoutNetErrorBinding(rootView, rootView.findViewById(R.id.btn));
    }
}
