/*
 * Binds the ef_calendar_day_view layout, whose ConstraintLayout root holds one day TextView.
 * inflate builds the tree and delegates to bind. bind returns a binding when it finds the TextView
 * and throws a NullPointerException naming the ID when it does not. rootView and container refer
 * to the same root view.
 */
package com.galrador.efdashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.efdashboard.R;

public final class EfCalendarDayViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView txtCalendarDay;

  public EfCalendarDayViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView txtCalendarDay) {
    this.rootView = rootView;
    this.container = container;
    this.txtCalendarDay = txtCalendarDay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EfCalendarDayViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EfCalendarDayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout's own ConstraintLayout; when
    // attachToParent is true the next line adds it, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.ef_calendar_day_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EfCalendarDayViewBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException for a root that is not a ConstraintLayout, before the
    // child lookup runs.
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.txt_calendar_day;
      TextView txtCalendarDay = ViewBindings.findChildViewById(rootView, id);
      if (txtCalendarDay == null) {
        break missingId;
      }

      return new EfCalendarDayViewBinding((ConstraintLayout) rootView, container, txtCalendarDay);
    }
    // This is reached only through the break, when id still holds R.id.txt_calendar_day.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
