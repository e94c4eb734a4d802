/*
 * The view binding of automation_config_layout.xml (the automation editor): the frame its pages
 * are shown in.
 */
package com.galrador.smartpanalmoudle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.galrador.smartpanalmoudle.R;

/**
 * The inflated frame is both the root and mainLayout, so views added to mainLayout are children of
 * the very view getRoot returns.
 */
public final class AutomationConfigLayoutBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout mainLayout;

    private AutomationConfigLayoutBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.mainLayout = rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public static AutomationConfigLayoutBinding inflate(LayoutInflater inflater) {
        // Inflating with no parent leaves the root unattached and drops its XML layout parameters
        // until a container adds it; the cast fails if the layout's root is not a FrameLayout.
        return new AutomationConfigLayoutBinding((FrameLayout) inflater.inflate(R.layout.automation_config_layout, null, false));
    }
}
