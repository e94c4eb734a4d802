/*
 * View binding of jt_space_detail_setting_layout (the S1 and DC303 settings tabs of a
 * space): the tip strip and the settings list.
 */
package com.galrador.jtmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galrador.jtmodule.R;
import com.galrador.jtmodule.view.TopTipLayout;

/**
 * Keeps a LinearLayout root and two children found by id once, in the private constructor. The
 * inflate overloads and bind all create it through bind. getRoot returns the root, and the two
 * public fields give the tip strip and the list.
 */
public final class JtSpaceDetailSettingLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TopTipLayout ttlTipLayout;
    public final RecyclerView recyclerView;

    /**
     * findViewById returns null for an id not under the root, and that null stays in the field.
     */
    private JtSpaceDetailSettingLayoutBinding(LinearLayout rootView) {
        this.rootView = rootView;
        ttlTipLayout = rootView.findViewById(R.id.ttlTipLayout);
        recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from its layout_ attributes here.
     */
    public static JtSpaceDetailSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches; a true attachToParent adds the root afterwards, which requires a
     * non-null parent.
     */
    public static JtSpaceDetailSettingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.jt_space_detail_setting_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws ClassCastException when the view is not a LinearLayout.
     */
    public static JtSpaceDetailSettingLayoutBinding bind(@NonNull View rootView) {
        return new JtSpaceDetailSettingLayoutBinding((LinearLayout) rootView);
    }
}
