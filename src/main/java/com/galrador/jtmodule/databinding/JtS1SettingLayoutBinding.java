/*
 * View binding of jt_s1_setting_layout (S1SettingActivity): the back button, the tip strip and the
 * settings list.
 */
package com.galrador.jtmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galrador.jtmodule.R;
import com.galrador.jtmodule.view.TopTipLayout;

/**
 * Wraps a LinearLayout root and three of its children, found by id once in the private
 * constructor. inflate, with or without a parent, and bind all produce instances the same way, and
 * getRoot hands back that root.
 */
public final class JtS1SettingLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivBack;
    public final TopTipLayout ttlTipLayout;
    public final RecyclerView rvSettings;

    /**
     * Fields stay null for any id the inflated tree lacks, since findViewById returns null rather
     * than throwing.
     */
    private JtS1SettingLayoutBinding(LinearLayout rootView) {
        this.rootView = rootView;
        ivBack = rootView.findViewById(R.id.ivBack);
        ttlTipLayout = rootView.findViewById(R.id.ttlTipLayout);
        rvSettings = rootView.findViewById(R.id.rvSettings);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static JtS1SettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so that layout params come from the parent if one is given. It
     * then adds the root itself when attachToParent is true, which fails with a null parent.
     */
    public static JtS1SettingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jt_s1_setting_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws ClassCastException for a root that is not a LinearLayout.
     */
    public static JtS1SettingLayoutBinding bind(@NonNull View rootView) {
        return new JtS1SettingLayoutBinding((LinearLayout) rootView);
    }
}
