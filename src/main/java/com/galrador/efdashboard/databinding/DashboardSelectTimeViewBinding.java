/*
 * Binds the picker layout: a FrameLayout root with a unit label and two PickerView wheels, one for
 * month and one for year. inflate loads R.layout.dashboard_select_time_view and hands it to bind.
 * bind resolves the unit text, then the month wheel, then the year wheel, and throws naming the
 * first one that is absent. The root is also exposed as container.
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

import com.galrador.efdashboard.R;
import com.galrador.widget.efdashboard.dateselect.ui.PickerView;

public final class DashboardSelectTimeViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final PickerView wheelMonthView;

  @NonNull
  public final PickerView wheelYearView;

  public DashboardSelectTimeViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull TextView unitText,
      @NonNull PickerView wheelMonthView, @NonNull PickerView wheelYearView) {
    this.rootView = rootView;
    this.container = container;
    this.unitText = unitText;
    this.wheelMonthView = wheelMonthView;
    this.wheelYearView = wheelYearView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardSelectTimeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardSelectTimeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent's layout params still apply. addView runs only on
    // request, so parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.dashboard_select_time_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardSelectTimeViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The FrameLayout cast comes first, so a root of a different type fails here before any
      // child lookup.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.unit;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.wheelMonthView;
      // The found view is cast to PickerView on assignment. A view with this id but of another
      // type throws ClassCastException instead of taking the missing-id path.
      PickerView wheelMonthView = ViewBindings.findChildViewById(rootView, id);
      if (wheelMonthView == null) {
        break missingId;
      }

      id = R.id.wheelYearView;
      PickerView wheelYearView = ViewBindings.findChildViewById(rootView, id);
      if (wheelYearView == null) {
        break missingId;
      }

      return new DashboardSelectTimeViewBinding((FrameLayout) rootView, container, unitText,
          wheelMonthView, wheelYearView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
