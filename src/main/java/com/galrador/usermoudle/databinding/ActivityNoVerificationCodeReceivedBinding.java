/*
 * The views of activity_no_verification_code_received (help when no verification code arrives):
 * ActivityNoVerificationCodeReceivedBindingImpl binds them.
 */
package com.galrador.usermoudle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galrador.usermoudle.R;
import com.galrador.widget.eftoolbar.EFToolbar;

/**
 * Holds the views of the help screen shown when no verification code arrives. A concrete subclass
 * passes them in, already found, and adds the binding logic.
 */
public abstract class ActivityNoVerificationCodeReceivedBinding extends ViewDataBinding {
    public final LinearLayout mineLayoutHandle;
    public final EFToolbar toolbar;
    public final TextView tvNoVerificationCode;
    public final TextView tvTipsContent;
    public final TextView tvTipsRecommend;
    public final TextView tvTipsTitle;

    /**
     * Arguments are assigned by position, and four of them are TextViews. Swapping two of those at
     * the call site still compiles but silently puts the wrong view in each field.
     */
    protected ActivityNoVerificationCodeReceivedBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout mineLayoutHandle, EFToolbar toolbar, TextView tvNoVerificationCode, TextView tvTipsContent, TextView tvTipsRecommend, TextView tvTipsTitle) {
        super(bindingComponent, root, localFieldCount);
        this.mineLayoutHandle = mineLayoutHandle;
        this.toolbar = toolbar;
        this.tvNoVerificationCode = tvNoVerificationCode;
        this.tvTipsContent = tvTipsContent;
        this.tvTipsRecommend = tvTipsRecommend;
        this.tvTipsTitle = tvTipsTitle;
    }

    @NonNull
    public static ActivityNoVerificationCodeReceivedBinding inflate(@NonNull LayoutInflater inflater) {
        // Behaves like the three-argument form with no parent and no attaching. The caller must
        // then add the returned root to a window or parent itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNoVerificationCodeReceivedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The return type is inferred from the generic DataBindingUtil.inflate. If the layout id
        // maps to some other binding class, the call fails with a ClassCastException at runtime.
        return DataBindingUtil.inflate(inflater, R.layout.activity_no_verification_code_received, root, attachToRoot);
    }

    public static ActivityNoVerificationCodeReceivedBinding bind(@NonNull View view) {
        // Reuses the binding already tagged on view if there is one, so calling this twice on the
        // same view gives the same object.
        return DataBindingUtil.bind(view);
    }
}
