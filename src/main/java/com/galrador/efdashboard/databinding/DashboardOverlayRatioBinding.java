/*
 * Binds the overlay-ratio layout: a RelativeLayout root with three RecyclerViews named bottom,
 * line and top. inflate loads R.layout.dashboard_overlay_ratio and delegates to bind. bind fetches
 * each list by id in the order bottom, line, top and stops at the first one that is missing. The
 * root view is kept twice, as rootView and as container.
 */
package com.galrador.efdashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.efdashboard.R;

public final class DashboardOverlayRatioBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView bottomRecyclerView;

  /**
   * Same object as rootView; both refer to the inflated root.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RecyclerView lineRecyclerView;

  @NonNull
  public final RecyclerView topRecyclerView;

  public DashboardOverlayRatioBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView bottomRecyclerView, @NonNull RelativeLayout container,
      @NonNull RecyclerView lineRecyclerView, @NonNull RecyclerView topRecyclerView) {
    this.rootView = rootView;
    this.bottomRecyclerView = bottomRecyclerView;
    this.container = container;
    this.lineRecyclerView = lineRecyclerView;
    this.topRecyclerView = topRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardOverlayRatioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardOverlayRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view afterwards keeps the parent's layout params on the
    // root while leaving attachment optional.
    View root = inflater.inflate(R.layout.dashboard_overlay_ratio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardOverlayRatioBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order bottom, line, top. If both line and top are missing, only
    // lineRecyclerView is named in the exception, because id still holds its id at the break.
    missingId: {
      id = R.id.bottomRecyclerView;
      RecyclerView bottomRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bottomRecyclerView == null) {
        break missingId;
      }

      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.lineRecyclerView;
      RecyclerView lineRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (lineRecyclerView == null) {
        break missingId;
      }

      id = R.id.topRecyclerView;
      RecyclerView topRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (topRecyclerView == null) {
        break missingId;
      }

      return new DashboardOverlayRatioBinding((RelativeLayout) rootView, bottomRecyclerView,
          container, lineRecyclerView, topRecyclerView);
    }
    // getResourceName turns the numeric id left in id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
