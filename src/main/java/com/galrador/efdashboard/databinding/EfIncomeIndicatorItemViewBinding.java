/*
 * Binds ef_income_indicator_item_view, a ConstraintLayout root with two plain Views, colorView and
 * triangleView, and a TextView. inflate builds the tree and delegates to bind. bind looks up the
 * children in order and returns a binding, or throws a NullPointerException naming the first ID
 * missing. rootView and container are the same object.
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

public final class EfIncomeIndicatorItemViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is typed only as View, so callers get no widget-specific methods, and a view of any class
   * with this ID satisfies bind.
   */
  @NonNull
  public final View colorView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View triangleView;

  /**
   * The field name differs from its layout ID, since bind finds this view with R.id.tvBill.
   */
  @NonNull
  public final TextView bill;

  public EfIncomeIndicatorItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View colorView, @NonNull ConstraintLayout container, @NonNull View triangleView,
      @NonNull TextView bill) {
    this.rootView = rootView;
    this.colorView = colorView;
    this.container = container;
    this.triangleView = triangleView;
    this.bill = bill;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EfIncomeIndicatorItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EfIncomeIndicatorItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout's root is returned; attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.ef_income_indicator_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EfIncomeIndicatorItemViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.colorView;
      View colorView = ViewBindings.findChildViewById(rootView, id);
      if (colorView == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a root that is not a ConstraintLayout is caught
      // only if colorView was found; otherwise the missing-ID exception comes first.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.triangleView;
      View triangleView = ViewBindings.findChildViewById(rootView, id);
      if (triangleView == null) {
        break missingId;
      }

      id = R.id.tvBill;
      TextView bill = ViewBindings.findChildViewById(rootView, id);
      if (bill == null) {
        break missingId;
      }

      return new EfIncomeIndicatorItemViewBinding((ConstraintLayout) rootView, colorView, container,
          triangleView, bill);
    }
    // id holds the ID of whichever lookup failed, one of R.id.colorView, R.id.triangleView or
    // R.id.tvBill, and getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
