/*
 * Holds the views of dashboard_base_child_fragment: the root ConstraintLayout (clRoot) and the
 * dashboard content below any hint placed above it.
 */
package com.galrador.homemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galrador.homemodule.R;

/**
 * Wraps dashboard_base_child_fragment, whose root must be a ConstraintLayout for the cast in
 * inflate. The root serves as both clRoot and getRoot, and dashboardContent is looked up once in
 * the constructor.
 */
public final class DashboardBaseChildFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout clRoot;
  @NonNull
  public final FrameLayout dashboardContent;

  private DashboardBaseChildFragmentBinding(@NonNull ConstraintLayout rootView) {
    this.clRoot = rootView;
    this.dashboardContent = rootView.findViewById(R.id.dashboardContent);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return clRoot;
  }

  @NonNull
  public static DashboardBaseChildFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply the root's layout params. The
    // view is added to parent only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dashboard_base_child_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new DashboardBaseChildFragmentBinding((ConstraintLayout) root);
  }
}
