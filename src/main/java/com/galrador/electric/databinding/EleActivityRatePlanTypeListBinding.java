/*
 * Binds the ele_activity_rate_plan_type_list layout: one toolbar, one list and four text views,
 * none of them from an included sub-layout. Either inflate overload inflates the layout and passes
 * its root to bind. bind resolves the six children in a fixed order and constructs the binding
 * only when all are present. Otherwise it throws, naming the first ID that could not be found.
 */
package com.galrador.electric.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.electric.R;
import com.galrador.toolbar.EcoToolbar;

public final class EleActivityRatePlanTypeListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final EcoToolbar titleBar;

  @NonNull
  public final TextView tvCustomTips;

  @NonNull
  public final TextView tvCustomer;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views without checks; bind is what ensures none is null.
   */
  public EleActivityRatePlanTypeListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listView, @NonNull EcoToolbar titleBar,
      @NonNull TextView tvCustomTips, @NonNull TextView tvCustomer, @NonNull TextView tvDesc,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.listView = listView;
    this.titleBar = titleBar;
    this.tvCustomTips = tvCustomTips;
    this.tvCustomer = tvCustomer;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EleActivityRatePlanTypeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EleActivityRatePlanTypeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater and done below, so attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.ele_activity_rate_plan_type_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root may already be in parent when bind throws, and it is not removed.
    return bind(root);
  }

  /**
   * Order fixes the reported ID. If tvCustomer and tvDesc are both absent, listView, titleBar and
   * tvCustomTips are found, the block breaks at tvCustomer with id equal to R.id.tvCustomer, and
   * tvDesc is never checked.
   */
  @NonNull
  public static EleActivityRatePlanTypeListBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, report its ID.
    int id;
    missingId: {
      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      EcoToolbar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvCustomTips;
      TextView tvCustomTips = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomTips == null) {
        break missingId;
      }

      id = R.id.tvCustomer;
      TextView tvCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomer == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; otherwise this cast throws
      // ClassCastException.
      return new EleActivityRatePlanTypeListBinding((LinearLayout) rootView, listView, titleBar,
          tvCustomTips, tvCustomer, tvDesc, tvTitle);
    }
    // Reached only by a break, so id names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
