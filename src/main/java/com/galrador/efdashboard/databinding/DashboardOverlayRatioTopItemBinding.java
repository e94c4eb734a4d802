/*
 * Binds a top-row item of the overlay ratio view: a ConstraintLayout root holding a title, a value
 * and its unit. inflate loads R.layout.dashboard_overlay_ratio_top_item. bind resolves title, unit
 * and value in that order and throws on the first id that is absent.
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

public final class DashboardOverlayRatioTopItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final TextView valueText;

  public DashboardOverlayRatioTopItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView titleText, @NonNull TextView unitText,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.container = container;
    this.titleText = titleText;
    this.unitText = unitText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardOverlayRatioTopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardOverlayRatioTopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dashboard_overlay_ratio_top_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardOverlayRatioTopItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast sits inside the block but needs no id. It runs before the title lookup and throws
      // ClassCastException, not the missing-id error, when the root type is wrong.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Uses the same unit and value ids as the impact card. The ids are resolved only under this
      // root, so the two layouts do not conflict.
      id = R.id.unit;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.value;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new DashboardOverlayRatioTopItemBinding((ConstraintLayout) rootView, container,
          titleText, unitText, valueText);
    }
    // Turns the failing id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
