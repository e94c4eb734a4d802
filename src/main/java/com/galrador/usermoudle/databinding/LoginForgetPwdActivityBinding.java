/*
 * View binding of login_forget_pwd_activity (ForgetPwdActivity): the title bar, the account field
 * with its label, clear icon and error, the region with its label and tip, and next.
 */
package com.galrador.usermoudle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrador.toolbar.EcoToolbar;
import com.galrador.usermoudle.R;

/**
 * Binds the forgot-password screen's views by id. Unlike the other view bindings here, it has no
 * bind(View) factory, so it can only be obtained by inflating.
 */
public final class LoginForgetPwdActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EcoToolbar titleBar;
    public final TextView tvAccountLabel;
    public final EditText etAccount;
    public final ImageView ivClear;
    public final TextView tvError;
    public final TextView tvRegionLabel;
    public final TextView tvRegion;
    public final TextView tvRegionTip;
    public final Button btnNext;

    /**
     * All nine lookups run against rootView at construction. Any id the layout lacks leaves its
     * field null, for example tvError if the error text were removed.
     */
    private LoginForgetPwdActivityBinding(LinearLayout rootView) {
        this.rootView = rootView;
        titleBar = rootView.findViewById(R.id.titleBar);
        tvAccountLabel = rootView.findViewById(R.id.tvAccountLabel);
        etAccount = rootView.findViewById(R.id.etAccount);
        ivClear = rootView.findViewById(R.id.ivClear);
        tvError = rootView.findViewById(R.id.tvError);
        tvRegionLabel = rootView.findViewById(R.id.tvRegionLabel);
        tvRegion = rootView.findViewById(R.id.tvRegion);
        tvRegionTip = rootView.findViewById(R.id.tvRegionTip);
        btnNext = rootView.findViewById(R.id.btnNext);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflating with no parent and without attaching.
     */
    public static LoginForgetPwdActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LoginForgetPwdActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach off, so root is the layout's own LinearLayout even when a parent is
        // given. The parent only contributes layout params here.
        View root = inflater.inflate(R.layout.login_forget_pwd_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The constructor is called directly because there is no bind method. A root that is not a
        // LinearLayout throws ClassCastException at this cast.
        return new LoginForgetPwdActivityBinding((LinearLayout) root);
    }
}
