/*
 * Holds references to the dashboard table header: a RelativeLayout root with title, tips and info
 * views, a value block with a main value and left and right unit texts, a ratio block with a
 * status icon and text, and pop views with left and right icons around a text. bind resolves
 * sixteen child ids in a fixed order, throws on the first one absent, and reuses the root as
 * container. All fields are final and set once, so a holder either has every view or is never
 * built.
 */
package com.galrador.efdashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.efdashboard.R;

public final class DashboardTableHeaderBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clValueLayout;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ConstraintLayout popLayout;

  @NonNull
  public final ImageView popLeftIcon;

  @NonNull
  public final ImageView popRightIcon;

  @NonNull
  public final TextView popText;

  @NonNull
  public final RelativeLayout ratioLayout;

  @NonNull
  public final ImageView ratioStatusIcon;

  @NonNull
  public final TextView ratioText;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final TextView valueLeftUnitText;

  @NonNull
  public final TextView valueUnitText;

  /**
   * Takes seventeen views in the same order bind passes them; rootView and container receive the
   * same object.
   */
  public DashboardTableHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clValueLayout, @NonNull ImageView infoIcon,
      @NonNull RelativeLayout container, @NonNull ConstraintLayout popLayout,
      @NonNull ImageView popLeftIcon, @NonNull ImageView popRightIcon, @NonNull TextView popText,
      @NonNull RelativeLayout ratioLayout, @NonNull ImageView ratioStatusIcon,
      @NonNull TextView ratioText, @NonNull TextView tipsText, @NonNull TextView titleText,
      @NonNull ConstraintLayout topLayout, @NonNull AppCompatTextView valueText,
      @NonNull TextView valueLeftUnitText, @NonNull TextView valueUnitText) {
    this.rootView = rootView;
    this.clValueLayout = clValueLayout;
    this.infoIcon = infoIcon;
    this.container = container;
    this.popLayout = popLayout;
    this.popLeftIcon = popLeftIcon;
    this.popRightIcon = popRightIcon;
    this.popText = popText;
    this.ratioLayout = ratioLayout;
    this.ratioStatusIcon = ratioStatusIcon;
    this.ratioText = ratioText;
    this.tipsText = tipsText;
    this.titleText = titleText;
    this.topLayout = topLayout;
    this.valueText = valueText;
    this.valueLeftUnitText = valueLeftUnitText;
    this.valueUnitText = valueUnitText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardTableHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardTableHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attachToParent false. When the flag is true the view is added
    // afterwards, so a null parent then throws on addView.
    View root = inflater.inflate(R.layout.dashboard_table_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardTableHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order clValue, info, popLayout, popLeft, popRight, popText, ratio,
    // ratioStatus, ratioText, tips, title, topLayout, value, valueLeftUnit, valueUnit, and only
    // the first missing one is reported. For example, if both popRight and tips are absent, id
    // holds R.id.popRight at the break and the message names popRight.
    missingId: {
      id = R.id.clValue;
      ConstraintLayout clValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (clValueLayout == null) {
        break missingId;
      }

      id = R.id.info;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      // The cast happens only after clValue and info are found. A wrong root type is therefore
      // reported as ClassCastException only when those two views exist.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.popLayout;
      ConstraintLayout popLayout = ViewBindings.findChildViewById(rootView, id);
      if (popLayout == null) {
        break missingId;
      }

      id = R.id.popLeft;
      ImageView popLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (popLeftIcon == null) {
        break missingId;
      }

      id = R.id.popRight;
      ImageView popRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (popRightIcon == null) {
        break missingId;
      }

      id = R.id.popText;
      TextView popText = ViewBindings.findChildViewById(rootView, id);
      if (popText == null) {
        break missingId;
      }

      id = R.id.ratio;
      RelativeLayout ratioLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratioLayout == null) {
        break missingId;
      }

      id = R.id.ratioStatus;
      ImageView ratioStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (ratioStatusIcon == null) {
        break missingId;
      }

      id = R.id.ratioText;
      TextView ratioText = ViewBindings.findChildViewById(rootView, id);
      if (ratioText == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.topLayout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.value;
      // value is typed AppCompatTextView. A view with this id but of another type throws
      // ClassCastException here instead of taking the missing-id path.
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.valueLeftUnit;
      TextView valueLeftUnitText = ViewBindings.findChildViewById(rootView, id);
      if (valueLeftUnitText == null) {
        break missingId;
      }

      id = R.id.valueUnit;
      TextView valueUnitText = ViewBindings.findChildViewById(rootView, id);
      if (valueUnitText == null) {
        break missingId;
      }

      return new DashboardTableHeaderBinding((RelativeLayout) rootView, clValueLayout, infoIcon,
          container, popLayout, popLeftIcon, popRightIcon, popText, ratioLayout, ratioStatusIcon,
          ratioText, tipsText, titleText, topLayout, valueText, valueLeftUnitText, valueUnitText);
    }
    // getResourceName gives the package-qualified name of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
