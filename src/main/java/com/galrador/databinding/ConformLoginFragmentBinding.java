/*
 * View binding of conform_login_fragment (ConformLoginFragment): the title bar, the agreement text
 * with its check icon, and the confirm button.
 */
package com.galrador.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrador.R;
import com.galrador.widget.eftoolbar.EFToolbar;

/**
 * Holds the views of conform_login_fragment, each looked up once with findViewById when the
 * binding is built.
 */
public final class ConformLoginFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EFToolbar toolbar;
    public final TextView tvProtocol;
    public final ImageView ivCheck;
    public final Button btnConfirm;

    /**
     * Each field keeps whatever findViewById returns for its id under the root; the lookups run in
     * field order.
     */
    private ConformLoginFragmentBinding(LinearLayout rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        tvProtocol = rootView.findViewById(R.id.tvProtocol);
        ivCheck = rootView.findViewById(R.id.ivCheck);
        btnConfirm = rootView.findViewById(R.id.btnConfirm);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ConformLoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ConformLoginFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false and adds the root by hand, so parent supplies the
        // layout params in both cases. With attachToParent true, parent must not be null.
        View root = inflater.inflate(R.layout.conform_login_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Bindings are built only through inflate; the cast needs the layout's root to be a
        // LinearLayout.
        return new ConformLoginFragmentBinding((LinearLayout) root);
    }
}
