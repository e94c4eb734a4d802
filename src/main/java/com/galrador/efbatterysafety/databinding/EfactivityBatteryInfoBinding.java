/*
 * Holds typed references to every view in the efactivity_battery_info layout, so callers can reach
 * them without repeated lookups. Either inflate overload builds the view tree from that layout and
 * hands its root to bind. bind finds each required child by resource ID, wraps the nested
 * empty-state view in its own LayoutCommonEmptyBinding, and only then calls the constructor. If
 * any required child is absent, bind throws instead of returning a partly filled object, so every
 * field of a returned instance is non-null. Fields are final; getRoot returns the same
 * LinearLayout that was passed in.
 */
package com.galrador.efbatterysafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.efbatterysafety.R;
import com.galrador.widget.eftoolbar.EFToolbar;

/**
 * Implements ViewBinding so generic code can get the root through getRoot without knowing the
 * concrete layout type.
 */
public final class EfactivityBatteryInfoBinding implements ViewBinding {
  /**
   * The outermost view of the layout; bind casts whatever view it receives to LinearLayout before
   * storing it here.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnInitBattery;

  @NonNull
  public final ConstraintLayout clSN;

  @NonNull
  public final ImageView ivSnFlag;

  @NonNull
  public final ImageView ivSnTip;

  @NonNull
  public final ImageView ivUseDateQuestion;

  @NonNull
  public final ImageView ivUseDateRight;

  /**
   * This is not a View but the binding of the nested empty-state layout, whose own root and
   * children are reached through its fields.
   */
  @NonNull
  public final LayoutCommonEmptyBinding layoutCommonEmpty;

  @NonNull
  public final LinearLayout llBatteryInfoDetail;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final ScrollView svMain;

  @NonNull
  public final EFToolbar toolbar;

  @NonNull
  public final TextView tvCreateDate;

  @NonNull
  public final TextView tvSN;

  @NonNull
  public final TextView tvSnTip;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvUseDate;

  @NonNull
  public final TextView tvUseDateTitle;

  /**
   * Only stores its arguments and does no lookup or validation, so code calling it directly must
   * supply views that really belong to this layout.
   */
  public EfactivityBatteryInfoBinding(@NonNull LinearLayout rootView, @NonNull Button btnInitBattery,
      @NonNull ConstraintLayout clSN, @NonNull ImageView ivSnFlag, @NonNull ImageView ivSnTip,
      @NonNull ImageView ivUseDateQuestion, @NonNull ImageView ivUseDateRight,
      @NonNull LayoutCommonEmptyBinding layoutCommonEmpty,
      @NonNull LinearLayout llBatteryInfoDetail, @NonNull LinearLayout llMain,
      @NonNull ScrollView svMain, @NonNull EFToolbar toolbar, @NonNull TextView tvCreateDate,
      @NonNull TextView tvSN, @NonNull TextView tvSnTip, @NonNull TextView tvTips,
      @NonNull TextView tvUseDate, @NonNull TextView tvUseDateTitle) {
    this.rootView = rootView;
    this.btnInitBattery = btnInitBattery;
    this.clSN = clSN;
    this.ivSnFlag = ivSnFlag;
    this.ivSnTip = ivSnTip;
    this.ivUseDateQuestion = ivUseDateQuestion;
    this.ivUseDateRight = ivUseDateRight;
    this.layoutCommonEmpty = layoutCommonEmpty;
    this.llBatteryInfoDetail = llBatteryInfoDetail;
    this.llMain = llMain;
    this.svMain = svMain;
    this.toolbar = toolbar;
    this.tvCreateDate = tvCreateDate;
    this.tvSN = tvSN;
    this.tvSnTip = tvSnTip;
    this.tvTips = tvTips;
    this.tvUseDate = tvUseDate;
    this.tvUseDateTitle = tvUseDateTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EfactivityBatteryInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EfactivityBatteryInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment, even when the caller asked for it, so the inflater still
    // uses parent to build layout parameters while the attach step below is done separately.
    View root = inflater.inflate(R.layout.efactivity_battery_info, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent; with attachToParent true and a null parent,
      // this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EfactivityBatteryInfoBinding bind(@NonNull View rootView) {
    // Holds the ID of the view currently being looked up, so after a break it names the one that
    // was not found.
    int id;
    // Each lookup breaks out of this labelled block at the first missing view, skipping the
    // constructor and falling through to the exception below; the lookups run in this fixed order,
    // so only the first absent ID is reported.
    missingId: {
      id = R.id.btnInitBattery;
      Button btnInitBattery = ViewBindings.findChildViewById(rootView, id);
      if (btnInitBattery == null) {
        break missingId;
      }

      id = R.id.clSN;
      ConstraintLayout clSN = ViewBindings.findChildViewById(rootView, id);
      if (clSN == null) {
        break missingId;
      }

      id = R.id.ivSnFlag;
      ImageView ivSnFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivSnFlag == null) {
        break missingId;
      }

      id = R.id.ivSnTip;
      ImageView ivSnTip = ViewBindings.findChildViewById(rootView, id);
      if (ivSnTip == null) {
        break missingId;
      }

      id = R.id.ivUseDateQuestion;
      ImageView ivUseDateQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivUseDateQuestion == null) {
        break missingId;
      }

      id = R.id.ivUseDateRight;
      ImageView ivUseDateRight = ViewBindings.findChildViewById(rootView, id);
      if (ivUseDateRight == null) {
        break missingId;
      }

      id = R.id.layoutCommonEmpty;
      View layoutCommonEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommonEmpty == null) {
        break missingId;
      }
      // The nested view is bound right after it is found, so a missing child inside the empty
      // layout throws from LayoutCommonEmptyBinding.bind before the remaining views here are
      // checked.
      LayoutCommonEmptyBinding binding_layoutCommonEmpty = LayoutCommonEmptyBinding.bind(layoutCommonEmpty);

      id = R.id.llBatteryInfoDetail;
      LinearLayout llBatteryInfoDetail = ViewBindings.findChildViewById(rootView, id);
      if (llBatteryInfoDetail == null) {
        break missingId;
      }

      id = R.id.llMain;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.svMain;
      ScrollView svMain = ViewBindings.findChildViewById(rootView, id);
      if (svMain == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EFToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCreateDate;
      TextView tvCreateDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateDate == null) {
        break missingId;
      }

      id = R.id.tvSN;
      TextView tvSN = ViewBindings.findChildViewById(rootView, id);
      if (tvSN == null) {
        break missingId;
      }

      id = R.id.tvSnTip;
      TextView tvSnTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSnTip == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvUseDate;
      TextView tvUseDate = ViewBindings.findChildViewById(rootView, id);
      if (tvUseDate == null) {
        break missingId;
      }

      id = R.id.tvUseDateTitle;
      TextView tvUseDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUseDateTitle == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new EfactivityBatteryInfoBinding((LinearLayout) rootView, btnInitBattery, clSN,
          ivSnFlag, ivSnTip, ivUseDateQuestion, ivUseDateRight, binding_layoutCommonEmpty,
          llBatteryInfoDetail, llMain, svMain, toolbar, tvCreateDate, tvSN, tvSnTip, tvTips,
          tvUseDate, tvUseDateTitle);
    }
    // Turns the numeric ID into its full resource name, of the form package:id/name, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
