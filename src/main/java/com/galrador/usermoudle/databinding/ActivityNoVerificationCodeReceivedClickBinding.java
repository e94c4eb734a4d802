/*
 * The views of activity_no_verification_code_received_click (the tip after the help was opened):
 * ActivityNoVerificationCodeReceivedClickBindingImpl binds them.
 */
package com.galrador.usermoudle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galrador.usermoudle.R;
import com.galrador.widget.eftoolbar.EFToolbar;

/**
 * Holds the three views of the follow-up tip screen. A concrete subclass builds it and runs the
 * actual bindings.
 */
public abstract class ActivityNoVerificationCodeReceivedClickBinding extends ViewDataBinding {
    public final EFToolbar toolbar;
    public final TextView tvFinishRegister;
    public final TextView tvTipsTitle;

    /**
     * tvFinishRegister and tvTipsTitle share a type, so their order in the call decides which
     * field each view lands in.
     */
    protected ActivityNoVerificationCodeReceivedClickBinding(Object bindingComponent, View root, int localFieldCount, EFToolbar toolbar, TextView tvFinishRegister, TextView tvTipsTitle) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.tvFinishRegister = tvFinishRegister;
        this.tvTipsTitle = tvTipsTitle;
    }

    @NonNull
    public static ActivityNoVerificationCodeReceivedClickBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null root and no attaching. The inflated layout therefore gets no layout params
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNoVerificationCodeReceivedClickBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, DataBindingUtil adds the view to root and still returns the
        // binding for the inflated layout.
        return DataBindingUtil.inflate(inflater, R.layout.activity_no_verification_code_received_click, root, attachToRoot);
    }

    public static ActivityNoVerificationCodeReceivedClickBinding bind(@NonNull View view) {
        // Returns any binding already attached to view; otherwise it creates one.
        return DataBindingUtil.bind(view);
    }
}
