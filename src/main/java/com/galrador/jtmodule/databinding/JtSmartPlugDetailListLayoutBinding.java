/*
 * View binding of jt_smart_plug_detail_list_layout (S1SmartPlugDetailListActivity): the title bar,
 * the link state badge (its text and the connecting view), the no-data text and the plug list.
 */
package com.galrador.jtmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galrador.jtmodule.R;
import com.galrador.toolbar.EcoToolbar;

/**
 * Collects seven views under a LinearLayout root by id, once, in the private constructor.
 * connectingView is held as a plain View, so callers get only View methods on it. Callers obtain
 * the binding through inflate or bind and read the public fields; getRoot returns the root passed
 * in.
 */
public final class JtSmartPlugDetailListLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EcoToolbar titleBar;
    public final LinearLayout llConnectState;
    public final View connectingView;
    public final TextView tvConnectState;
    public final TextView tvPlugNoData;
    public final LinearLayout llContentLayout;
    public final RecyclerView rvPlugList;

    /**
     * Any id absent from the inflated tree leaves its field null, as findViewById returns null
     * instead of throwing.
     */
    private JtSmartPlugDetailListLayoutBinding(LinearLayout rootView) {
        this.rootView = rootView;
        titleBar = rootView.findViewById(R.id.titleBar);
        llConnectState = rootView.findViewById(R.id.llConnectState);
        connectingView = rootView.findViewById(R.id.connectingView);
        tvConnectState = rootView.findViewById(R.id.tvConnectState);
        tvPlugNoData = rootView.findViewById(R.id.tvPlugNoData);
        llContentLayout = rootView.findViewById(R.id.llContentLayout);
        rvPlugList = rootView.findViewById(R.id.rvPlugList);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes have nothing to be turned into layout params
     * against.
     */
    public static JtSmartPlugDetailListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached, using the parent only for layout params. The root is added afterwards
     * when attachToParent is true, so that case needs a non-null parent.
     */
    public static JtSmartPlugDetailListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jt_smart_plug_detail_list_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Casting to LinearLayout throws ClassCastException if the given root is of another type.
     */
    public static JtSmartPlugDetailListLayoutBinding bind(@NonNull View rootView) {
        return new JtSmartPlugDetailListLayoutBinding((LinearLayout) rootView);
    }
}
