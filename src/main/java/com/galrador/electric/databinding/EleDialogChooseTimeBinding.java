/*
 * Binds the choose-time dialog layout to typed references. These are one hour WheelView, two
 * ImageViews, a title container, a time picker row and a title TextView. inflate builds
 * R.layout.ele_dialog_choose_time and passes the root to bind. bind resolves the six children in
 * order and builds the binding with the root cast to ConstraintLayout. After that, getRoot is the
 * dialog content and the public final fields give access to its views.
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

public final class EleDialogChooseTimeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat dataPickerTitleContainer;

  @NonNull
  public final WheelView hour;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout timepicker;

  @NonNull
  public final TextView tvTitle;

  /**
   * Performs no null checks. Only bind ensures every reference is present before calling this
   * constructor. ivLeft and ivRight share a type, so swapping them would compile unnoticed.
   */
  public EleDialogChooseTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat dataPickerTitleContainer, @NonNull WheelView hour,
      @NonNull ImageView ivLeft, @NonNull ImageView ivRight, @NonNull LinearLayout timepicker,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.dataPickerTitleContainer = dataPickerTitleContainer;
    this.hour = hour;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.timepicker = timepicker;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EleDialogChooseTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EleDialogChooseTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the layout root reaches bind. Attaching is a separate step
    // below.
    View root = inflater.inflate(R.layout.ele_dialog_choose_time, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when asked to attach to a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EleDialogChooseTimeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // The lookups stop at the first missing child. If ivLeft is missing, the later lookups for
    // ivRight, timepicker and tvTitle never run, and ivLeft's name is reported.
    missingId: {
      id = R.id.dataPickerTitleContainer;
      LinearLayoutCompat dataPickerTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (dataPickerTitleContainer == null) {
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

      // A root that is not a ConstraintLayout causes ClassCastException here, even though all six
      // children were found.
      return new EleDialogChooseTimeBinding((ConstraintLayout) rootView, dataPickerTitleContainer,
          hour, ivLeft, ivRight, timepicker, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
