/*
 * Binds one bottom-row item of the overlay ratio view: a ConstraintLayout root with an icon and a
 * percentage text. bind requires both children, checks the icon first, and reuses the root as
 * container.
 */
package com.galrador.efdashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.efdashboard.R;

public final class DashboardOverlayRatioBottomItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView percentText;

  /**
   * The parameter order differs from the field order: the icon comes before container, and bind
   * passes its arguments in that order.
   */
  public DashboardOverlayRatioBottomItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconView, @NonNull ConstraintLayout container,
      @NonNull TextView percentText) {
    this.rootView = rootView;
    this.container = container;
    this.iconView = iconView;
    this.percentText = percentText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardOverlayRatioBottomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardOverlayRatioBottomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item is always inflated detached. With attachToParent true the caller must pass a
    // non-null parent, which then receives the view through addView.
    View root = inflater.inflate(R.layout.dashboard_overlay_ratio_bottom_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardOverlayRatioBottomItemBinding bind(@NonNull View rootView) {
    int id;
    // A missing icon breaks out of the block before the root is cast. So an absent icon is
    // reported as a missing id even when the root type is also wrong.
    missingId: {
      id = R.id.icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.percent;
      TextView percentText = ViewBindings.findChildViewById(rootView, id);
      if (percentText == null) {
        break missingId;
      }

      return new DashboardOverlayRatioBottomItemBinding((ConstraintLayout) rootView, iconView,
          container, percentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
