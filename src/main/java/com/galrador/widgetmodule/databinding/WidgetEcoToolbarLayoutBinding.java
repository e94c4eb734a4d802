/*
 * Holds typed references to the views of the generic toolbar layout: a left image, right image and
 * text, a title bar container, and title, subtitle and description texts. The inflate overloads
 * build the view tree and pass it to bind. bind resolves each child by id, in a fixed order,
 * before constructing the binding. It throws NullPointerException naming the first id it cannot
 * find, so every field of a returned binding refers to a real view.
 */
package com.galrador.widgetmodule.databinding;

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

import com.galrador.widgetmodule.R;

/**
 * Layout binding for {@link androidx.constraintlayout.widget.ConstraintLayout} rendered according to
 * widget_eco_toolbar_layout.xml
 */
public final class WidgetEcoToolbarLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView imgLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvSubTitle;

  /**
   * Declared as AppCompatTextView, so bind's lookup for tv_title yields that type. Because
   * findChildViewById is generic, a plain TextView under this id would fail with
   * ClassCastException at the assignment, not with the missing-view error.
   */
  @NonNull
  public final AppCompatTextView tvTitle;

  public WidgetEcoToolbarLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgLeft, @NonNull ImageView ivRight,
      @NonNull RelativeLayout rlTitleBar, @NonNull TextView tvDescription,
      @NonNull TextView tvRight, @NonNull TextView tvSubTitle,
      @NonNull AppCompatTextView tvTitle) {
    this.root = rootView;
    this.imgLeft = imgLeft;
    this.ivRight = ivRight;
    this.rlTitleBar = rlTitleBar;
    this.tvDescription = tvDescription;
    this.tvRight = tvRight;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static WidgetEcoToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and has no container-specific layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEcoToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false, and the explicit addView
    // below performs the single attachment. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.widget_eco_toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEcoToolbarLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id.
    int id;
    missingId: {
      // Each id is stored before its lookup, so after a break it names the view that was not
      // found.
      id = R.id.img_left;
      ImageView imgLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgLeft == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.rlTitleBar;
      RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new WidgetEcoToolbarLayoutBinding((ConstraintLayout) rootView, imgLeft, ivRight,
          rlTitleBar, tvDescription, tvRight, tvSubTitle, tvTitle);
    }
    // With img_left present but ivRight missing, the message ends with package:id/ivRight, since
    // lookups stop at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
