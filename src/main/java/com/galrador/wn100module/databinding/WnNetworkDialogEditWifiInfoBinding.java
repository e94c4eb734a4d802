/*
 * Data binding of wn_network_dialog_edit_wifi_info.xml (what the data-binding compiler generates as the base of
 * WnNetworkDialogEditWifiInfoBindingImpl): the Wi-Fi entry dialog: network name,
 * password and show-password box.
 */
package com.galrador.wn100module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.galrador.wn100module.R;

/**
 * Abstract, so instances come only from inflate or bind, where DataBindingUtil maps the layout id
 * to a concrete subclass; each final view field points into that one inflated tree for the
 * binding's whole life.
 */
public abstract class WnNetworkDialogEditWifiInfoBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.CheckBox cbShowPsd;

    @NonNull
    public final android.widget.EditText edtSsid;

    @NonNull
    public final android.widget.EditText etPsd;

    @NonNull
    public final android.widget.LinearLayout llPassword;

    @NonNull
    public final com.galrador.toolbar.EcoToolbar toolbar;

    /**
     * Protected, so only a subclass builds it; the first three arguments go unchanged to
     * ViewDataBinding.
     */
    protected WnNetworkDialogEditWifiInfoBinding(Object bindingComponent, View root, int localFieldCount,
            android.widget.CheckBox cbShowPsd,
            android.widget.EditText edtSsid,
            android.widget.EditText etPsd,
            android.widget.LinearLayout llPassword,
            com.galrador.toolbar.EcoToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.cbShowPsd = cbShowPsd;
        this.edtSsid = edtSsid;
        this.etPsd = etPsd;
        this.llPassword = llPassword;
        this.toolbar = toolbar;
    }

    /**
     * With a null root nothing is attached, whatever attachToRoot says.
     */
    @NonNull
    public static WnNetworkDialogEditWifiInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.wn_network_dialog_edit_wifi_info, root, attachToRoot);
    }

    @NonNull
    public static WnNetworkDialogEditWifiInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Returns the binding already tied to view if there is one; a view from another binding layout
     * fails the implied cast with ClassCastException.
     */
    @NonNull
    public static WnNetworkDialogEditWifiInfoBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
