/*
 * Binds ef_calendar_view, whose LinearLayout root holds a RecyclerView grid and a title
 * LinearLayout. inflate builds the tree and delegates to bind. bind finds both children in turn
 * and returns a binding, or throws naming the first one missing. Unlike most bindings here it has
 * no separate container field, so the root is reached through rootView or getRoot.
 */
package com.galrador.efdashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.efdashboard.R;

public final class EfCalendarViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView gridCalendar;

  @NonNull
  public final LinearLayout titleLinearLayout;

  public EfCalendarViewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView gridCalendar, @NonNull LinearLayout titleLinearLayout) {
    this.rootView = rootView;
    this.gridCalendar = gridCalendar;
    this.titleLinearLayout = titleLinearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EfCalendarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EfCalendarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout's own root is returned; the parent is needed only if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.ef_calendar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EfCalendarViewBinding bind(@NonNull View rootView) {
    int id;
    // The grid is looked up before the title, so if both are absent only grid_calendar appears in
    // the exception, because the block exits at the first null.
    missingId: {
      id = R.id.grid_calendar;
      RecyclerView gridCalendar = ViewBindings.findChildViewById(rootView, id);
      if (gridCalendar == null) {
        break missingId;
      }

      id = R.id.titleLinearLayout;
      LinearLayout titleLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLinearLayout == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a root of the wrong type surfaces
      // here as ClassCastException and not as a missing-view error.
      return new EfCalendarViewBinding((LinearLayout) rootView, gridCalendar, titleLinearLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
