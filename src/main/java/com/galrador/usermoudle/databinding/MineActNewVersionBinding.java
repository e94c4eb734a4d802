/*
 * The views of mine_act_new_version (NewVersionActivity), with the version-check failure layout
 * included; MineActNewVersionBindingImpl maps them.
 */
package com.galrador.usermoudle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.galrador.common.view.UpgradeProgressView;
import com.galrador.usermoudle.R;
import com.galrador.widget.eftoolbar.EFToolbar;

/**
 * Abstract holder for the version page's views: a concrete subclass finds them and passes them to
 * the constructor, so this type only exposes them as final fields and offers the static ways to
 * create a binding.
 */
public abstract class MineActNewVersionBinding extends ViewDataBinding {
    /**
     * Binding of the included check-failure layout, so its inner views are reached through this
     * field and not by id lookups on the root.
     */
    public final LayoutAppNewVersionCheckFailBinding includeCheckFail;
    public final ImageView ivCheckLoading;
    public final LinearLayout llAppInfoLayout;
    public final LinearLayout llCheckLoading;
    public final LinearLayout llUpdateLayout;
    public final EFToolbar toolbar;
    public final TextView tvAppNewVersion;
    public final TextView tvAppNoUpdateTip;
    public final TextView tvAppVersion;
    public final TextView tvAppVersionDownload;
    public final TextView tvAppVersionInstall;
    public final TextView tvAppVersionNetworkTip;
    public final TextView tvAppVersionRetry;
    public final TextView tvNotice;
    public final TextView tvUpdateTitle;
    public final UpgradeProgressView upvView;
    public final View view;

    /**
     * Receives each view already found by the subclass; localFieldCount goes to ViewDataBinding,
     * which sizes its observer slots by it. Since every field is final, each view is fixed here
     * for the binding's lifetime.
     */
    protected MineActNewVersionBinding(Object bindingComponent, View root, int localFieldCount, LayoutAppNewVersionCheckFailBinding includeCheckFail, ImageView ivCheckLoading, LinearLayout llAppInfoLayout, LinearLayout llCheckLoading, LinearLayout llUpdateLayout, EFToolbar toolbar, TextView tvAppNewVersion, TextView tvAppNoUpdateTip, TextView tvAppVersion, TextView tvAppVersionDownload, TextView tvAppVersionInstall, TextView tvAppVersionNetworkTip, TextView tvAppVersionRetry, TextView tvNotice, TextView tvUpdateTitle, UpgradeProgressView upvView, View view) {
        // The super call must come first in Java, so ViewDataBinding is set up on the root before
        // any field is assigned.
        super(bindingComponent, root, localFieldCount);
        this.includeCheckFail = includeCheckFail;
        this.ivCheckLoading = ivCheckLoading;
        this.llAppInfoLayout = llAppInfoLayout;
        this.llCheckLoading = llCheckLoading;
        this.llUpdateLayout = llUpdateLayout;
        this.toolbar = toolbar;
        this.tvAppNewVersion = tvAppNewVersion;
        this.tvAppNoUpdateTip = tvAppNoUpdateTip;
        this.tvAppVersion = tvAppVersion;
        this.tvAppVersionDownload = tvAppVersionDownload;
        this.tvAppVersionInstall = tvAppVersionInstall;
        this.tvAppVersionNetworkTip = tvAppVersionNetworkTip;
        this.tvAppVersionRetry = tvAppVersionRetry;
        this.tvNotice = tvNotice;
        this.tvUpdateTitle = tvUpdateTitle;
        this.upvView = upvView;
        this.view = view;
    }

    @NonNull
    public static MineActNewVersionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so no parent layout params are applied;
        // the caller must place the root itself, for example through setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineActNewVersionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.inflate chooses the concrete binding registered for this layout id and
        // returns it typed as this class; with attachToRoot true the root is also added to the
        // given parent.
        return DataBindingUtil.inflate(inflater, R.layout.mine_act_new_version, root, attachToRoot);
    }

    public static MineActNewVersionBinding bind(@NonNull View view) {
        // For a view already inflated from mine_act_new_version, returns its binding instead of
        // inflating again.
        return DataBindingUtil.bind(view);
    }
}
