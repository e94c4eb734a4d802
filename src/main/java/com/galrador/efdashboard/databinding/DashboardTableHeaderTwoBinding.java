/*
 * Holds typed references to every view in the dashboard_table_header_two layout, so callers reach
 * them without repeated lookups. The two inflate overloads build the view tree from that layout
 * and hand its root to bind. bind looks up each child by ID and either returns a fully populated
 * binding or throws. All fields are final and set once in the constructor, so one binding always
 * reflects one inflated tree. The root RelativeLayout is stored twice, as rootView and as
 * container, and getRoot returns it for the caller to place on screen.
 */
package com.galrador.efdashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.efdashboard.R;

public final class DashboardTableHeaderTwoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root view itself into this field,
   * so a change made through either reference affects the same layout.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout leftRatio;

  @NonNull
  public final ImageView leftRatioStatus;

  @NonNull
  public final TextView leftRatioText;

  @NonNull
  public final TextView leftTitle;

  @NonNull
  public final TextView leftValue;

  @NonNull
  public final RelativeLayout leftValueLayout;

  @NonNull
  public final RelativeLayout rightRatio;

  @NonNull
  public final ImageView rightRatioStatus;

  @NonNull
  public final TextView rightRatioText;

  @NonNull
  public final TextView rightTitle;

  @NonNull
  public final TextView rightValue;

  @NonNull
  public final LinearLayout rightValueLayout;

  @NonNull
  public final TextView tips;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView tvSet;

  /**
   * Stores the views exactly as given and does no lookups or checks of its own, so a caller other
   * than bind must pass views from one tree in this order.
   */
  public DashboardTableHeaderTwoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull RelativeLayout leftRatio,
      @NonNull ImageView leftRatioStatus, @NonNull TextView leftRatioText,
      @NonNull TextView leftTitle, @NonNull TextView leftValue,
      @NonNull RelativeLayout leftValueLayout, @NonNull RelativeLayout rightRatio,
      @NonNull ImageView rightRatioStatus, @NonNull TextView rightRatioText,
      @NonNull TextView rightTitle, @NonNull TextView rightValue,
      @NonNull LinearLayout rightValueLayout, @NonNull TextView tips,
      @NonNull LinearLayout topLayout, @NonNull TextView tvSet) {
    this.rootView = rootView;
    this.container = container;
    this.leftRatio = leftRatio;
    this.leftRatioStatus = leftRatioStatus;
    this.leftRatioText = leftRatioText;
    this.leftTitle = leftTitle;
    this.leftValue = leftValue;
    this.leftValueLayout = leftValueLayout;
    this.rightRatio = rightRatio;
    this.rightRatioStatus = rightRatioStatus;
    this.rightRatioText = rightRatioText;
    this.rightTitle = rightTitle;
    this.rightValue = rightValue;
    this.rightValueLayout = rightValueLayout;
    this.tips = tips;
    this.topLayout = topLayout;
    this.tvSet = tvSet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardTableHeaderTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not resolved against any
    // container, and the caller must add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardTableHeaderTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent is used only to build layout params, so the returned view is
    // the layout's own root and not the parent; attaching happens separately below.
    View root = inflater.inflate(R.layout.dashboard_table_header_two, parent, false);
    // A caller passing true must also supply a non-null parent, since parent is used here without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardTableHeaderTwoBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so after a break it names the missing view
    // for the exception message.
    int id;
    // The cast fails with ClassCastException before any child lookup if the view passed in is not
    // a RelativeLayout.
    RelativeLayout container = (RelativeLayout) rootView;

    // Each of the fifteen lookups breaks out of this labeled block at the first missing view, and
    // the return is reached only when all are found. Example: if tips is absent, the twelve
    // earlier lookups succeed, id is R.id.tips at the break, and the exception names that
    // resource.
    missingId: {
      id = R.id.leftRatio;
      // findChildViewById returns null when no descendant has the ID; a view of the wrong class
      // fails with ClassCastException at this assignment instead.
      RelativeLayout leftRatio = ViewBindings.findChildViewById(rootView, id);
      if (leftRatio == null) {
        break missingId;
      }

      id = R.id.leftRatioStatus;
      ImageView leftRatioStatus = ViewBindings.findChildViewById(rootView, id);
      if (leftRatioStatus == null) {
        break missingId;
      }

      id = R.id.leftRatioText;
      TextView leftRatioText = ViewBindings.findChildViewById(rootView, id);
      if (leftRatioText == null) {
        break missingId;
      }

      id = R.id.leftTitle;
      TextView leftTitle = ViewBindings.findChildViewById(rootView, id);
      if (leftTitle == null) {
        break missingId;
      }

      id = R.id.leftValue;
      TextView leftValue = ViewBindings.findChildViewById(rootView, id);
      if (leftValue == null) {
        break missingId;
      }

      id = R.id.leftValueLayout;
      RelativeLayout leftValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftValueLayout == null) {
        break missingId;
      }

      id = R.id.rightRatio;
      RelativeLayout rightRatio = ViewBindings.findChildViewById(rootView, id);
      if (rightRatio == null) {
        break missingId;
      }

      id = R.id.rightRatioStatus;
      ImageView rightRatioStatus = ViewBindings.findChildViewById(rootView, id);
      if (rightRatioStatus == null) {
        break missingId;
      }

      id = R.id.rightRatioText;
      TextView rightRatioText = ViewBindings.findChildViewById(rootView, id);
      if (rightRatioText == null) {
        break missingId;
      }

      id = R.id.rightTitle;
      TextView rightTitle = ViewBindings.findChildViewById(rootView, id);
      if (rightTitle == null) {
        break missingId;
      }

      id = R.id.rightValue;
      TextView rightValue = ViewBindings.findChildViewById(rootView, id);
      if (rightValue == null) {
        break missingId;
      }

      id = R.id.rightValueLayout;
      LinearLayout rightValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightValueLayout == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tvSet;
      TextView tvSet = ViewBindings.findChildViewById(rootView, id);
      if (tvSet == null) {
        break missingId;
      }

      // The root appears twice in effect, once cast as rootView and once as container, matching
      // the constructor's parameter order.
      return new DashboardTableHeaderTwoBinding((RelativeLayout) rootView, container, leftRatio,
          leftRatioStatus, leftRatioText, leftTitle, leftValue, leftValueLayout, rightRatio,
          rightRatioStatus, rightRatioText, rightTitle, rightValue, rightValueLayout, tips, topLayout,
          tvSet);
    }
    // This is reached only through a break; getResourceName turns the numeric ID into its
    // package:type/name form, so the message identifies the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
