/*
 * The views of mine_bind_email_activity (BindEmailActivity) and the BindEmailViewModel they are
 * bound to; MineBindEmailActivityBindingImpl binds them.
 */
package com.galrador.usermoudle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.galrador.ui.viewmodel.BindEmailViewModel;
import com.galrador.usermoudle.R;
import com.galrador.widget.eftoolbar.EFToolbar;

/**
 * Abstract view holder for the email binding page; the subclass implements setViewModel, and the
 * model comes back out only through getViewModel.
 */
public abstract class MineBindEmailActivityBinding extends ViewDataBinding {
    public final EditText etEmail;
    public final ImageView ivLoginCancel;
    public final ImageView ivLoginLogo;
    public final LinearLayout llAccount;
    public final ProgressBar progressBar;
    public final EFToolbar toolbar;
    public final TextView tvConfirm;
    public final TextView tvError;
    public final TextView tvLabel;
    public final TextView tvSubtitle;
    public final TextView tvTitle;

    /**
     * Holds the last model given to setViewModel; the base class never assigns it, so it stays
     * null until the subclass stores one.
     */
    @Nullable
    protected BindEmailViewModel mViewModel;

    protected MineBindEmailActivityBinding(Object bindingComponent, View root, int localFieldCount, EditText etEmail, ImageView ivLoginCancel, ImageView ivLoginLogo, LinearLayout llAccount, ProgressBar progressBar, EFToolbar toolbar, TextView tvConfirm, TextView tvError, TextView tvLabel, TextView tvSubtitle, TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.etEmail = etEmail;
        this.ivLoginCancel = ivLoginCancel;
        this.ivLoginLogo = ivLoginLogo;
        this.llAccount = llAccount;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.tvConfirm = tvConfirm;
        this.tvError = tvError;
        this.tvLabel = tvLabel;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    /**
     * Implemented by the subclass; getViewModel returns whatever it stored in mViewModel, so a
     * caller must set the model before reading it back.
     */
    public abstract void setViewModel(@Nullable BindEmailViewModel viewModel);

    @Nullable
    public BindEmailViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static MineBindEmailActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Same inflation as the other bindings: no parent and not attached, so the caller adds the
        // root to the screen.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineBindEmailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Returns the concrete binding for mine_bind_email_activity, typed as this abstract class.
        return DataBindingUtil.inflate(inflater, R.layout.mine_bind_email_activity, root, attachToRoot);
    }

    public static MineBindEmailActivityBinding bind(@NonNull View view) {
        // Looks up or creates the binding of a view that was inflated from
        // mine_bind_email_activity.
        return DataBindingUtil.bind(view);
    }
}
