/*
 * Binds the choose-date dialog layout to typed references. These are six WheelView wheels, two
 * ImageViews, a title container, a time picker row and a title TextView. inflate builds
 * R.layout.ele_dialog_choose_date and passes the root to bind. bind resolves all eleven children
 * and builds the binding with the root cast to ConstraintLayout. The fields are public and final,
 * so code using the dialog reads the wheels directly from them after binding. getRoot gives the
 * view to place in the dialog.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.galrador.electric.R;

public final class EleDialogChooseDateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat dataPickerTitleContainer;

  @NonNull
  public final WheelView day;

  @NonNull
  public final WheelView hour;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final WheelView min;

  @NonNull
  public final WheelView month;

  @NonNull
  public final WheelView second;

  @NonNull
  public final LinearLayout timepicker;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WheelView year;

  /**
   * Six parameters share the type WheelView and are filled by position from bind. A swapped
   * argument, such as day for month, would still compile and would wire the wrong wheel. Any
   * change to this order needs the same change at the call in bind.
   */
  public EleDialogChooseDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat dataPickerTitleContainer, @NonNull WheelView day,
      @NonNull WheelView hour, @NonNull ImageView ivLeft, @NonNull ImageView ivRight,
      @NonNull WheelView min, @NonNull WheelView month, @NonNull WheelView second,
      @NonNull LinearLayout timepicker, @NonNull TextView tvTitle, @NonNull WheelView year) {
    this.rootView = rootView;
    this.dataPickerTitleContainer = dataPickerTitleContainer;
    this.day = day;
    this.hour = hour;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.min = min;
    this.month = month;
    this.second = second;
    this.timepicker = timepicker;
    this.tvTitle = tvTitle;
    this.year = year;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EleDialogChooseDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root's layout params come only from its own
    // layout.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EleDialogChooseDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so bind receives the layout root and not the parent, whether
    // or not attaching is requested.
    View root = inflater.inflate(R.layout.ele_dialog_choose_date, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EleDialogChooseDateBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Children are checked in field order, which is not the order of the wheels. If both hour and
    // year are missing, hour is reported because it is checked first.
    missingId: {
      id = R.id.dataPickerTitleContainer;
      LinearLayoutCompat dataPickerTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (dataPickerTitleContainer == null) {
        break missingId;
      }

      id = R.id.day;
      WheelView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.hour;
      WheelView hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.ivLeft;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.min;
      WheelView min = ViewBindings.findChildViewById(rootView, id);
      if (min == null) {
        break missingId;
      }

      id = R.id.month;
      WheelView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.second;
      WheelView second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = R.id.timepicker;
      LinearLayout timepicker = ViewBindings.findChildViewById(rootView, id);
      if (timepicker == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.year;
      WheelView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // Arguments follow the constructor's positional order. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new EleDialogChooseDateBinding((ConstraintLayout) rootView, dataPickerTitleContainer,
          day, hour, ivLeft, ivRight, min, month, second, timepicker, tvTitle, year);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName turns it
    // into the name shown in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
