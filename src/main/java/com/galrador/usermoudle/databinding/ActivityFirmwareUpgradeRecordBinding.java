/*
 * The views of activity_firmware_upgrade_record (a device's firmware upgrade history):
 * ActivityFirmwareUpgradeRecordBindingImpl binds them.
 */
package com.galrador.usermoudle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galrador.usermoudle.R;
import com.galrador.widget.eftoolbar.EFToolbar;
import com.galrador.widgetmodule.databinding.UserModuleCreditNetworkErrorLayoutBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the views of the upgrade-history layout. The class is abstract, so a concrete subclass
 * builds it, passing in views that have already been found, and supplies the binding logic.
 */
public abstract class ActivityFirmwareUpgradeRecordBinding extends ViewDataBinding {
    /**
     * This is a nested binding for a layout included from the widget module. Its views are reached
     * through this field, not directly from this class.
     */
    public final UserModuleCreditNetworkErrorLayoutBinding networkErrorLayout;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView rvUpgradeHistory;
    public final EFToolbar toolbar;

    /**
     * The fields are final and are set only here, in the order the caller passes them.
     * localFieldCount tells the ViewDataBinding base how many observable fields it should track.
     */
    protected ActivityFirmwareUpgradeRecordBinding(Object bindingComponent, View root, int localFieldCount, UserModuleCreditNetworkErrorLayoutBinding networkErrorLayout, SmartRefreshLayout refreshLayout, RecyclerView rvUpgradeHistory, EFToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.networkErrorLayout = networkErrorLayout;
        this.refreshLayout = refreshLayout;
        this.rvUpgradeHistory = rvUpgradeHistory;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ActivityFirmwareUpgradeRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFirmwareUpgradeRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil chooses the binding class registered for this layout id. When
        // attachToRoot is true, the inflated view is added to root and the binding is still
        // returned.
        return DataBindingUtil.inflate(inflater, R.layout.activity_firmware_upgrade_record, root, attachToRoot);
    }

    public static ActivityFirmwareUpgradeRecordBinding bind(@NonNull View view) {
        // Returns the binding already attached to view if one exists; otherwise it creates one for
        // that view.
        return DataBindingUtil.bind(view);
    }
}
