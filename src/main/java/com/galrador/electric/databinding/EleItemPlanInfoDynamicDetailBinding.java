/*
 * Binds a dynamic plan detail row, holding title, date and price text, a tax label with its tax
 * price, a divider and a constraint Group. inflate produces the row and passes it to bind. bind
 * resolves the seven children by ID in a fixed order, stores them in final fields, and throws a
 * NullPointerException naming the first missing ID. Because of taxGroup, callers can show or hide
 * all of its referenced views with one visibility change.
 */
package com.galrador.electric.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.electric.R;

public final class EleItemPlanInfoDynamicDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group taken from R.id.groupTax; changing its visibility applies to every
   * view it references, so the tax views can be toggled together.
   */
  @NonNull
  public final Group taxGroup;

  /**
   * Taken from R.id.line as a plain View.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView tax;

  /**
   * Filled from R.id.tvTaxPrice; the other text fields likewise map to tvDate, tvPrice, tvTax and
   * tvTitle.
   */
  @NonNull
  public final TextView taxPrice;

  @NonNull
  public final TextView title;

  public EleItemPlanInfoDynamicDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group taxGroup, @NonNull View divider, @NonNull TextView date,
      @NonNull TextView price, @NonNull TextView tax, @NonNull TextView taxPrice,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.taxGroup = taxGroup;
    this.divider = divider;
    this.date = date;
    this.price = price;
    this.tax = tax;
    this.taxPrice = taxPrice;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EleItemPlanInfoDynamicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EleItemPlanInfoDynamicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by inflate itself; with attachToParent true, parent must be
    // non-null for the addView call below.
    View root = inflater.inflate(R.layout.ele_item_plan_info_dynamic_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EleItemPlanInfoDynamicDetailBinding bind(@NonNull View rootView) {
    // Set before each lookup so the exception after the block reports the exact ID that failed.
    int id;
    missingId: {
      // Resolution order is groupTax, line, tvDate, tvPrice, tvTax, tvTaxPrice, tvTitle. For
      // example, if tvDate and tvTitle are both absent, only tvDate is reported.
      id = R.id.groupTax;
      Group taxGroup = ViewBindings.findChildViewById(rootView, id);
      if (taxGroup == null) {
        break missingId;
      }

      id = R.id.line;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tvTax;
      TextView tax = ViewBindings.findChildViewById(rootView, id);
      if (tax == null) {
        break missingId;
      }

      id = R.id.tvTaxPrice;
      TextView taxPrice = ViewBindings.findChildViewById(rootView, id);
      if (taxPrice == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All seven lookups succeeded. The root must be a ConstraintLayout, which the Group also
      // needs in order to take effect.
      return new EleItemPlanInfoDynamicDetailBinding((ConstraintLayout) rootView, taxGroup, divider,
          date, price, tax, taxPrice, title);
    }
    // The name has the form package:id/entry, for example ending in "id/groupTax" when the Group
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
