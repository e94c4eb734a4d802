/*
 * Binds ef_dashboard_common_select_time, a FrameLayout root holding a unit TextView and two
 * WheelView instances, wheelHourView and wheelMinView. inflate builds the tree and delegates to
 * bind. bind casts the root, looks up the three children in order and returns a binding, or throws
 * a NullPointerException naming the first ID not found. rootView and container are the same view.
 */
package com.galrador.efdashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.galrador.efdashboard.R;

public final class EfDashboardCommonSelectTimeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView unit;

  /**
   * This is a WheelView from com.contrarywind.view, and bind requires it in the tree. A view of
   * another class carrying this ID fails with ClassCastException during bind.
   */
  @NonNull
  public final WheelView wheelHourView;

  @NonNull
  public final WheelView wheelMinView;

  public EfDashboardCommonSelectTimeBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull TextView unit, @NonNull WheelView wheelHourView,
      @NonNull WheelView wheelMinView) {
    this.rootView = rootView;
    this.container = container;
    this.unit = unit;
    this.wheelHourView = wheelHourView;
    this.wheelMinView = wheelMinView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EfDashboardCommonSelectTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EfDashboardCommonSelectTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the FrameLayout root itself is returned; attaching needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.ef_dashboard_common_select_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EfDashboardCommonSelectTimeBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a FrameLayout fails at once with
    // ClassCastException and not with the missing-view message.
    FrameLayout container = (FrameLayout) rootView;

    int id;
    missingId: {
      // The lookup order decides which ID the exception names. If both wheels are missing, only
      // wheelHourView is reported, because the block exits at its null.
      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      id = R.id.wheelHourView;
      WheelView wheelHourView = ViewBindings.findChildViewById(rootView, id);
      if (wheelHourView == null) {
        break missingId;
      }

      id = R.id.wheelMinView;
      WheelView wheelMinView = ViewBindings.findChildViewById(rootView, id);
      if (wheelMinView == null) {
        break missingId;
      }

      return new EfDashboardCommonSelectTimeBinding((FrameLayout) rootView, container, unit,
          wheelHourView, wheelMinView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
