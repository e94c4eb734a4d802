/*
 * View binding of auto_fragment_device_list, the device picker page: the toolbar, the header over
 * the grid, the pull-to-refresh layout, the grid and the network-error overlay (an include).
 */
package com.galrador.automation.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galrador.automation.R;
import com.galrador.toolbar.EcoToolbar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds one final reference per view, so each id lookup runs once, when inflate builds the binding
 * through the private constructor.
 */
public final class AutoFragmentDeviceListBinding implements ViewBinding {
    @NonNull
    public final View root;
    @NonNull
    public final EcoToolbar toolbar;
    /**
     * headerView is typed as a plain View, so using it reaches only View's members unless it is
     * cast.
     */
    @NonNull
    public final View headerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView rvDevice;
    @NonNull
    public final AutoLayoutNetErrorBinding netError;

    /**
     * Finds the toolbar, header, refresh layout and grid by id under root, then wraps the netError
     * include in AutoLayoutNetErrorBinding, which takes its retry button.
     */
    private AutoFragmentDeviceListBinding(@NonNull View root) {
        this.root = root;
        this.toolbar = root.findViewById(R.id.toolbar);
        this.headerView = root.findViewById(R.id.headerView);
        this.refreshLayout = root.findViewById(R.id.refreshLayout);
        this.rvDevice = root.findViewById(R.id.rvDevice);
        this.netError = AutoLayoutNetErrorBinding.bind(root.findViewById(R.id.netError));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static AutoFragmentDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and unattached, so the caller places getRoot() itself, such as
        // by returning it from onCreateView.
        return new AutoFragmentDeviceListBinding(inflater.inflate(R.layout.auto_fragment_device_list, null, false));
    }
}
