/*
 * Wraps the ele_activity_electric_base_setting layout: a LinearLayout root with a toolbar and
 * three rows, each made of a ConstraintLayout, an ImageView and two TextViews. inflate always
 * inflates the layout detached, then may add its root to a parent, and always finishes in bind.
 * bind looks up the fourteen child views by ID in a fixed order and stops at the first one it
 * cannot find, throwing an error that carries that view's resource name. Because of this, every
 * field of a returned instance is non-null, and callers never need null checks.
 */
package com.galrador.electric.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.electric.R;
import com.galrador.toolbar.EcoToolbar;

public final class EleActivityElectricBaseSettingBinding implements ViewBinding {
  /**
   * Unlike the other layouts here the root is a LinearLayout, so getRoot and bind use that type.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * The three ConstraintLayout rows each group one ImageView and two TextViews whose names share
   * the row's prefix.
   */
  @NonNull
  public final ConstraintLayout clElectric;

  @NonNull
  public final ConstraintLayout clElectricFeed;

  @NonNull
  public final ConstraintLayout clUnit;

  @NonNull
  public final ImageView ivElectricColumnNext;

  @NonNull
  public final ImageView ivElectricFeedColumnNext;

  @NonNull
  public final ImageView ivUnitColumnNext;

  @NonNull
  public final EcoToolbar toolbar;

  @NonNull
  public final TextView tvElectricColumnContent;

  @NonNull
  public final TextView tvElectricColumnTitle;

  @NonNull
  public final TextView tvElectricFeedColumnContent;

  @NonNull
  public final TextView tvElectricFeedColumnTitle;

  @NonNull
  public final TextView tvUnitColumnContent;

  @NonNull
  public final TextView tvUnitColumnTitle;

  /**
   * Only stores the views; bind is where each one is checked to exist before this runs.
   */
  public EleActivityElectricBaseSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clElectric, @NonNull ConstraintLayout clElectricFeed,
      @NonNull ConstraintLayout clUnit, @NonNull ImageView ivElectricColumnNext,
      @NonNull ImageView ivElectricFeedColumnNext, @NonNull ImageView ivUnitColumnNext,
      @NonNull EcoToolbar toolbar, @NonNull TextView tvElectricColumnContent,
      @NonNull TextView tvElectricColumnTitle, @NonNull TextView tvElectricFeedColumnContent,
      @NonNull TextView tvElectricFeedColumnTitle, @NonNull TextView tvUnitColumnContent,
      @NonNull TextView tvUnitColumnTitle) {
    this.rootView = rootView;
    this.clElectric = clElectric;
    this.clElectricFeed = clElectricFeed;
    this.clUnit = clUnit;
    this.ivElectricColumnNext = ivElectricColumnNext;
    this.ivElectricFeedColumnNext = ivElectricFeedColumnNext;
    this.ivUnitColumnNext = ivUnitColumnNext;
    this.toolbar = toolbar;
    this.tvElectricColumnContent = tvElectricColumnContent;
    this.tvElectricColumnTitle = tvElectricColumnTitle;
    this.tvElectricFeedColumnContent = tvElectricFeedColumnContent;
    this.tvElectricFeedColumnTitle = tvElectricFeedColumnTitle;
    this.tvUnitColumnContent = tvUnitColumnContent;
    this.tvUnitColumnTitle = tvUnitColumnTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root that was inflated or passed to bind, which is where this binding's layout
    // starts in the hierarchy.
    return rootView;
  }

  @NonNull
  public static EleActivityElectricBaseSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the returned root is detached, and the caller must add it to a view
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EleActivityElectricBaseSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself; a non-null parent only shapes
    // its layout parameters.
    View root = inflater.inflate(R.layout.ele_activity_electric_base_setting, parent, false);
    // When attaching, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EleActivityElectricBaseSettingBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup fails it still holds the ID of the view that was
    // not found.
    int id;
    // Labelled block: a failed lookup breaks to the error path, so only a run that finds all
    // fourteen views reaches the return.
    missingId: {
      // Lookups run in field order, so if several views are missing, the error names the first
      // one, here starting with clElectric.
      id = R.id.clElectric;
      ConstraintLayout clElectric = ViewBindings.findChildViewById(rootView, id);
      if (clElectric == null) {
        break missingId;
      }

      id = R.id.clElectricFeed;
      ConstraintLayout clElectricFeed = ViewBindings.findChildViewById(rootView, id);
      if (clElectricFeed == null) {
        break missingId;
      }

      id = R.id.clUnit;
      ConstraintLayout clUnit = ViewBindings.findChildViewById(rootView, id);
      if (clUnit == null) {
        break missingId;
      }

      id = R.id.ivElectricColumnNext;
      ImageView ivElectricColumnNext = ViewBindings.findChildViewById(rootView, id);
      if (ivElectricColumnNext == null) {
        break missingId;
      }

      id = R.id.ivElectricFeedColumnNext;
      ImageView ivElectricFeedColumnNext = ViewBindings.findChildViewById(rootView, id);
      if (ivElectricFeedColumnNext == null) {
        break missingId;
      }

      id = R.id.ivUnitColumnNext;
      ImageView ivUnitColumnNext = ViewBindings.findChildViewById(rootView, id);
      if (ivUnitColumnNext == null) {
        break missingId;
      }

      // The toolbar is a custom EcoToolbar type; a view with this ID but of another type would
      // make the assignment throw ClassCastException, not the missing-view error.
      id = R.id.toolbar;
      EcoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvElectricColumnContent;
      TextView tvElectricColumnContent = ViewBindings.findChildViewById(rootView, id);
      if (tvElectricColumnContent == null) {
        break missingId;
      }

      id = R.id.tvElectricColumnTitle;
      TextView tvElectricColumnTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvElectricColumnTitle == null) {
        break missingId;
      }

      id = R.id.tvElectricFeedColumnContent;
      TextView tvElectricFeedColumnContent = ViewBindings.findChildViewById(rootView, id);
      if (tvElectricFeedColumnContent == null) {
        break missingId;
      }

      id = R.id.tvElectricFeedColumnTitle;
      TextView tvElectricFeedColumnTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvElectricFeedColumnTitle == null) {
        break missingId;
      }

      id = R.id.tvUnitColumnContent;
      TextView tvUnitColumnContent = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitColumnContent == null) {
        break missingId;
      }

      // Last required view: for example if only tvUnitColumnTitle is absent, all earlier lookups
      // pass and the error names this ID.
      id = R.id.tvUnitColumnTitle;
      TextView tvUnitColumnTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitColumnTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type fails with ClassCastException
      // instead of the missing-view error.
      return new EleActivityElectricBaseSettingBinding((LinearLayout) rootView, clElectric,
          clElectricFeed, clUnit, ivElectricColumnNext, ivElectricFeedColumnNext, ivUnitColumnNext,
          toolbar, tvElectricColumnContent, tvElectricColumnTitle, tvElectricFeedColumnContent,
          tvElectricFeedColumnTitle, tvUnitColumnContent, tvUnitColumnTitle);
    }
    // getResourceName turns the ID into a name such as package:id/clUnit, so the error names the
    // view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
