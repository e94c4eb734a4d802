/*
 * View binding of mr_layout_dashboard_network.xml (what the view-binding compiler generates): the
 * dashboard's network banner with its notice, retry and setup buttons and close icon.
 */
package com.galrador.energyStorageModule.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galrador.energyStorageModule.R;

/**
 * Offers only bind and no inflate, so the caller must pass a view already inflated from
 * mr_layout_dashboard_network.
 */
public final class MrLayoutDashboardNetworkBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvNetworkTip;
    @NonNull
    public final Button btnRetry;
    @NonNull
    public final Button btnSetup;
    @NonNull
    public final ImageView ivClose;

    /**
     * The constructor is private, so instances come only from bind, which has already checked that
     * every field is non-null.
     */
    private MrLayoutDashboardNetworkBinding(LinearLayout rootView, TextView tvNetworkTip, Button btnRetry, Button btnSetup, ImageView ivClose) {
        this.rootView = rootView;
        this.tvNetworkTip = tvNetworkTip;
        this.btnRetry = btnRetry;
        this.btnSetup = btnSetup;
        this.ivClose = ivClose;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MrLayoutDashboardNetworkBinding bind(@NonNull View rootView) {
        // Each lookup searches rootView's descendants by id, so the four views can sit at any
        // depth under the root.
        TextView tvNetworkTip = ViewBindings.findChildViewById(rootView, R.id.tv_network_tip);
        Button btnRetry = ViewBindings.findChildViewById(rootView, R.id.btn_retry);
        Button btnSetup = ViewBindings.findChildViewById(rootView, R.id.btn_setup);
        ImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.iv_close);
        // All four views are required; one missing id throws a NullPointerException naming the
        // layout.
        if (tvNetworkTip == null || btnRetry == null || btnSetup == null || ivClose == null) {
            throw new NullPointerException("Missing required view in mr_layout_dashboard_network");
        }
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new MrLayoutDashboardNetworkBinding((LinearLayout) rootView, tvNetworkTip, btnRetry, btnSetup, ivClose);
    }
}
