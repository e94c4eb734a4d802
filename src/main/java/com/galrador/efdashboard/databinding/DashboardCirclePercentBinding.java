/*
 * Holds typed references to the views of the dashboard_circle_percent layout: a circular
 * percentage view plus three value groups with the same structure, each with a container, a color
 * text, a title, a unit and a value. bind looks up the root's descendants by ID in a fixed order,
 * stops at the first missing one and throws. Otherwise it builds an instance whose fields are
 * final. The inflate overloads only create the view tree and delegate to bind.
 */
package com.galrador.efdashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.efdashboard.R;
import com.galrador.widget.efdashboard.circleview.ui.CircleValuePercentView;

/**
 * The value groups are numbered 1 to 3 in field names, constructor order and lookup order alike,
 * so a change to one group's views has to be repeated for the other two and kept in the same
 * argument position.
 */
public final class DashboardCirclePercentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Found under the resource ID cvpv, not under a name matching this field.
   */
  @NonNull
  public final CircleValuePercentView circleValuePercent;

  /**
   * Same object as rootView; bind takes it from the root itself, not from a child lookup.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  /**
   * Found under ID value1. The fields that follow for this group come from value1color,
   * value1title, value1unit and value1value, all-lowercase IDs unlike the camel-case field names.
   */
  @NonNull
  public final RelativeLayout value1Layout;

  @NonNull
  public final TextView value1Color;

  @NonNull
  public final TextView value1Title;

  @NonNull
  public final TextView value1Unit;

  @NonNull
  public final TextView value1Value;

  @NonNull
  public final RelativeLayout value2Layout;

  @NonNull
  public final TextView value2Color;

  @NonNull
  public final TextView value2Title;

  @NonNull
  public final TextView value2Unit;

  @NonNull
  public final TextView value2Value;

  @NonNull
  public final RelativeLayout value3Layout;

  @NonNull
  public final TextView value3Color;

  @NonNull
  public final TextView value3Title;

  @NonNull
  public final TextView value3Unit;

  @NonNull
  public final TextView value3Value;

  /**
   * Argument order matters because many parameters share a type: swapping value1Title and
   * value1Unit, for example, still compiles but puts each view in the wrong field.
   */
  public DashboardCirclePercentBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleValuePercentView circleValuePercent, @NonNull RelativeLayout rootContainer,
      @NonNull RelativeLayout value1Layout, @NonNull TextView value1Color,
      @NonNull TextView value1Title, @NonNull TextView value1Unit, @NonNull TextView value1Value,
      @NonNull RelativeLayout value2Layout, @NonNull TextView value2Color,
      @NonNull TextView value2Title, @NonNull TextView value2Unit, @NonNull TextView value2Value,
      @NonNull RelativeLayout value3Layout, @NonNull TextView value3Color,
      @NonNull TextView value3Title, @NonNull TextView value3Unit, @NonNull TextView value3Value) {
    this.rootView = rootView;
    this.circleValuePercent = circleValuePercent;
    this.rootContainer = rootContainer;
    this.value1Layout = value1Layout;
    this.value1Color = value1Color;
    this.value1Title = value1Title;
    this.value1Unit = value1Unit;
    this.value1Value = value1Value;
    this.value2Layout = value2Layout;
    this.value2Color = value2Color;
    this.value2Title = value2Title;
    this.value2Unit = value2Unit;
    this.value2Value = value2Value;
    this.value3Layout = value3Layout;
    this.value3Color = value3Color;
    this.value3Title = value3Title;
    this.value3Unit = value3Unit;
    this.value3Value = value3Value;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardCirclePercentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardCirclePercentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root to parent separately, so bind always receives this
    // layout's root; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.dashboard_circle_percent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardCirclePercentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The circle view is checked before anything else, so if it is missing the exception names
      // cvpv even when other views are absent too.
      id = R.id.cvpv;
      CircleValuePercentView circleValuePercent = ViewBindings.findChildViewById(rootView, id);
      if (circleValuePercent == null) {
        break missingId;
      }

      // Taken from the root rather than looked up; the cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      // Each group is checked container first, then color, title, unit and value, before moving on
      // to the next group.
      id = R.id.value1;
      RelativeLayout value1Layout = ViewBindings.findChildViewById(rootView, id);
      if (value1Layout == null) {
        break missingId;
      }

      id = R.id.value1color;
      TextView value1Color = ViewBindings.findChildViewById(rootView, id);
      if (value1Color == null) {
        break missingId;
      }

      id = R.id.value1title;
      TextView value1Title = ViewBindings.findChildViewById(rootView, id);
      if (value1Title == null) {
        break missingId;
      }

      id = R.id.value1unit;
      TextView value1Unit = ViewBindings.findChildViewById(rootView, id);
      if (value1Unit == null) {
        break missingId;
      }

      id = R.id.value1value;
      TextView value1Value = ViewBindings.findChildViewById(rootView, id);
      if (value1Value == null) {
        break missingId;
      }

      id = R.id.value2;
      RelativeLayout value2Layout = ViewBindings.findChildViewById(rootView, id);
      if (value2Layout == null) {
        break missingId;
      }

      id = R.id.value2color;
      TextView value2Color = ViewBindings.findChildViewById(rootView, id);
      if (value2Color == null) {
        break missingId;
      }

      id = R.id.value2title;
      TextView value2Title = ViewBindings.findChildViewById(rootView, id);
      if (value2Title == null) {
        break missingId;
      }

      id = R.id.value2unit;
      TextView value2Unit = ViewBindings.findChildViewById(rootView, id);
      if (value2Unit == null) {
        break missingId;
      }

      id = R.id.value2value;
      TextView value2Value = ViewBindings.findChildViewById(rootView, id);
      if (value2Value == null) {
        break missingId;
      }

      id = R.id.value3;
      RelativeLayout value3Layout = ViewBindings.findChildViewById(rootView, id);
      if (value3Layout == null) {
        break missingId;
      }

      id = R.id.value3color;
      TextView value3Color = ViewBindings.findChildViewById(rootView, id);
      if (value3Color == null) {
        break missingId;
      }

      id = R.id.value3title;
      TextView value3Title = ViewBindings.findChildViewById(rootView, id);
      if (value3Title == null) {
        break missingId;
      }

      id = R.id.value3unit;
      TextView value3Unit = ViewBindings.findChildViewById(rootView, id);
      if (value3Unit == null) {
        break missingId;
      }

      id = R.id.value3value;
      TextView value3Value = ViewBindings.findChildViewById(rootView, id);
      if (value3Value == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeeded; rootView is passed twice, once as the
      // root and once as rootContainer.
      return new DashboardCirclePercentBinding((RelativeLayout) rootView, circleValuePercent,
          rootContainer, value1Layout, value1Color, value1Title, value1Unit, value1Value,
          value2Layout, value2Color, value2Title, value2Unit, value2Value, value3Layout, value3Color,
          value3Title, value3Unit, value3Value);
    }
    // Converts the last attempted ID into its package:id/name resource name for the message, which
    // is thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
