/*
 * Wraps the inflated activity_elec_main layout so each required child view is held as a typed,
 * non-null field. Callers either use an inflate overload, which always inflates the layout
 * detached and then may add its root to a parent, or pass an existing root to bind. bind looks up
 * every child by ID in a fixed order and fails fast, naming the first ID it cannot find, so a
 * built instance has every field set. The netError child is wrapped in its own nested binding, and
 * the root view fills both rootView and main.
 */
package com.galrador.electric.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.electric.R;
import com.galrador.electric.view.price.EFDateView;
import com.galrador.electric.view.price.EFMarkView;
import com.galrador.electric.view.price.EFPriceView;
import com.galrador.electric.view.price.EFVerticalLineChart;
import com.galrador.widget.eftoolbar.EFToolbar;
import com.galrador.widgetmodule.databinding.UserModuleCreditNetworkErrorLayoutBinding;

public final class ActivityElecMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clNoData;

  @NonNull
  public final EFVerticalLineChart efChart;

  @NonNull
  public final EFDateView efDv;

  @NonNull
  public final EFMarkView efMvMax;

  @NonNull
  public final EFMarkView efMvMin;

  @NonNull
  public final EFPriceView efPv;

  @NonNull
  public final ImageView ivTips;

  /**
   * Same object as rootView: bind casts the root itself instead of searching for a child with this
   * ID.
   */
  @NonNull
  public final ConstraintLayout main;

  /**
   * Holds the nested layout's binding, not a View, so that layout's children are reached through
   * this object's own fields.
   */
  @NonNull
  public final UserModuleCreditNetworkErrorLayoutBinding netError;

  @NonNull
  public final NestedScrollView ntS;

  @NonNull
  public final EFToolbar toolbar;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvSet;

  @NonNull
  public final TextView tvTip;

  public ActivityElecMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clNoData, @NonNull EFVerticalLineChart efChart,
      @NonNull EFDateView efDv, @NonNull EFMarkView efMvMax, @NonNull EFMarkView efMvMin,
      @NonNull EFPriceView efPv, @NonNull ImageView ivTips, @NonNull ConstraintLayout main,
      @NonNull UserModuleCreditNetworkErrorLayoutBinding netError, @NonNull NestedScrollView ntS,
      @NonNull EFToolbar toolbar, @NonNull TextView tvFrom, @NonNull TextView tvSet,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.clNoData = clNoData;
    this.efChart = efChart;
    this.efDv = efDv;
    this.efMvMax = efMvMax;
    this.efMvMin = efMvMin;
    this.efPv = efPv;
    this.ivTips = ivTips;
    this.main = main;
    this.netError = netError;
    this.ntS = ntS;
    this.toolbar = toolbar;
    this.tvFrom = tvFrom;
    this.tvSet = tvSet;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityElecMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller gets a detached root and must place it in a
    // view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityElecMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so the call returns the layout root rather than the
    // parent; a non-null parent is still used to build the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_elec_main, parent, false);
    // Attaching needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityElecMainBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so after a break it still names the view that could not
    // be found.
    int id;
    // Labelled block: any failed lookup breaks out to the error path below, and only a run that
    // finds every view reaches the return.
    missingId: {
      id = R.id.clNoData;
      ConstraintLayout clNoData = ViewBindings.findChildViewById(rootView, id);
      if (clNoData == null) {
        break missingId;
      }

      id = R.id.efChart;
      EFVerticalLineChart efChart = ViewBindings.findChildViewById(rootView, id);
      if (efChart == null) {
        break missingId;
      }

      id = R.id.efDv;
      EFDateView efDv = ViewBindings.findChildViewById(rootView, id);
      if (efDv == null) {
        break missingId;
      }

      id = R.id.efMvMax;
      EFMarkView efMvMax = ViewBindings.findChildViewById(rootView, id);
      if (efMvMax == null) {
        break missingId;
      }

      id = R.id.efMvMin;
      EFMarkView efMvMin = ViewBindings.findChildViewById(rootView, id);
      if (efMvMin == null) {
        break missingId;
      }

      id = R.id.efPv;
      EFPriceView efPv = ViewBindings.findChildViewById(rootView, id);
      if (efPv == null) {
        break missingId;
      }

      id = R.id.ivTips;
      ImageView ivTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTips == null) {
        break missingId;
      }

      // Cast, not looked up, so a root that is not a ConstraintLayout throws ClassCastException
      // instead of the missing-view error.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.netError;
      // Found as a plain View first so the null check runs before the view is handed to the nested
      // binding's bind.
      View netError = ViewBindings.findChildViewById(rootView, id);
      if (netError == null) {
        break missingId;
      }
      UserModuleCreditNetworkErrorLayoutBinding binding_netError = UserModuleCreditNetworkErrorLayoutBinding.bind(netError);

      id = R.id.ntS;
      NestedScrollView ntS = ViewBindings.findChildViewById(rootView, id);
      if (ntS == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EFToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvFrom;
      TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tvSet;
      TextView tvSet = ViewBindings.findChildViewById(rootView, id);
      if (tvSet == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The root is cast again here and also passed as main, so rootView and main always refer to
      // the same view.
      return new ActivityElecMainBinding((ConstraintLayout) rootView, clNoData, efChart, efDv,
          efMvMax, efMvMin, efPv, ivTips, main, binding_netError, ntS, toolbar, tvFrom, tvSet,
          tvTip);
    }
    // Turns the numeric ID into its resource name, of the form package:id/tvTip if tvTip is the
    // one absent, so the message names the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
