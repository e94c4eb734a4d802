/*
 * Holds typed references to every view of the base dialog layout: title, message and extra texts,
 * icons, a text input with its clear icon and error text, and several button containers. The
 * inflate overloads build the tree and delegate to bind. bind resolves all twenty-one children by
 * id in a fixed order and constructs the binding only when none is missing. A single absent view
 * makes bind throw NullPointerException naming that view's id, so callers never receive a binding
 * with null fields. The binding only stores views; showing, hiding or filling them is left to its
 * users.
 */
package com.galrador.widgetmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.button.EcoButton;
import com.galrador.widgetmodule.R;

/**
 * Layout binding for {@link android.widget.LinearLayout} rendered according to
 * widget_eco_dialog_base_layout.xml
 */
public final class WidgetEcoDialogBaseLayoutBinding implements ViewBinding {
  /**
   * The LinearLayout at the top of the inflated tree; getRoot returns it so callers can add it to
   * a dialog or container.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final EcoButton btnLeft;

  @NonNull
  public final EcoButton btnRight;

  /**
   * Typed EditText, so bind requires that the view under et_input is an EditText or a subclass, or
   * the assignment in bind fails.
   */
  @NonNull
  public final EditText etInput;

  @NonNull
  public final EcoButton firstBtn;

  @NonNull
  public final FrameLayout flEdittextContainer1;

  @NonNull
  public final FrameLayout flEdittextContainer2;

  @NonNull
  public final ImageView imgBottom;

  @NonNull
  public final ImageView imgEditClear;

  @NonNull
  public final ImageView imgExtra;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final LinearLayout llBtnContainer;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RelativeLayout rlEdittextContainer;

  @NonNull
  public final EcoButton secondBtn;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvEditErrorInfo;

  @NonNull
  public final TextView tvExtraMessage;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout verticalBtnContainer;

  /**
   * Typed as plain View, so any view class carrying this id satisfies bind; only its presence is
   * checked.
   */
  @NonNull
  public final View viewBtnInterval;

  /**
   * Accepts views that are already resolved and stores them as is. bind is the usual route because
   * it guarantees each argument is non-null and correctly typed before calling this.
   */
  public WidgetEcoDialogBaseLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EcoButton btnLeft, @NonNull EcoButton btnRight, @NonNull EditText etInput,
      @NonNull EcoButton firstBtn, @NonNull FrameLayout flEdittextContainer1,
      @NonNull FrameLayout flEdittextContainer2, @NonNull ImageView imgBottom,
      @NonNull ImageView imgEditClear, @NonNull ImageView imgExtra, @NonNull ImageView imgIcon,
      @NonNull LinearLayout llBtnContainer, @NonNull LinearLayout llContent,
      @NonNull RelativeLayout rlEdittextContainer, @NonNull EcoButton secondBtn,
      @NonNull TextView tvBottom, @NonNull TextView tvEditErrorInfo,
      @NonNull TextView tvExtraMessage, @NonNull TextView tvMessage, @NonNull TextView tvTitle,
      @NonNull LinearLayout verticalBtnContainer, @NonNull View viewBtnInterval) {
    this.root = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.etInput = etInput;
    this.firstBtn = firstBtn;
    this.flEdittextContainer1 = flEdittextContainer1;
    this.flEdittextContainer2 = flEdittextContainer2;
    this.imgBottom = imgBottom;
    this.imgEditClear = imgEditClear;
    this.imgExtra = imgExtra;
    this.imgIcon = imgIcon;
    this.llBtnContainer = llBtnContainer;
    this.llContent = llContent;
    this.rlEdittextContainer = rlEdittextContainer;
    this.secondBtn = secondBtn;
    this.tvBottom = tvBottom;
    this.tvEditErrorInfo = tvEditErrorInfo;
    this.tvExtraMessage = tvExtraMessage;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
    this.verticalBtnContainer = verticalBtnContainer;
    this.viewBtnInterval = viewBtnInterval;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static WidgetEcoDialogBaseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root carries default layout params until a container
    // adopts it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEcoDialogBaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params, and attachToRoot stays false so that the next step
    // can add the view itself. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.widget_eco_dialog_base_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEcoDialogBaseLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id.
    int id;
    // Lookups run in the order below, and each assigns id before searching. On any miss, id
    // therefore names the view that was not found.
    missingId: {
      id = R.id.btn_left;
      EcoButton btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      EcoButton btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.firstBtn;
      EcoButton firstBtn = ViewBindings.findChildViewById(rootView, id);
      if (firstBtn == null) {
        break missingId;
      }

      // findChildViewById searches the whole subtree under rootView, so views nested inside
      // containers such as ll_content are found regardless of depth.
      id = R.id.fl_edittext_container_1;
      FrameLayout flEdittextContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (flEdittextContainer1 == null) {
        break missingId;
      }

      id = R.id.fl_edittext_container_2;
      FrameLayout flEdittextContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (flEdittextContainer2 == null) {
        break missingId;
      }

      id = R.id.img_bottom;
      ImageView imgBottom = ViewBindings.findChildViewById(rootView, id);
      if (imgBottom == null) {
        break missingId;
      }

      id = R.id.img_edit_clear;
      ImageView imgEditClear = ViewBindings.findChildViewById(rootView, id);
      if (imgEditClear == null) {
        break missingId;
      }

      id = R.id.img_extra;
      ImageView imgExtra = ViewBindings.findChildViewById(rootView, id);
      if (imgExtra == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.ll_btn_container;
      LinearLayout llBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBtnContainer == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rl_edittext_container;
      RelativeLayout rlEdittextContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlEdittextContainer == null) {
        break missingId;
      }

      id = R.id.secondBtn;
      EcoButton secondBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondBtn == null) {
        break missingId;
      }

      id = R.id.tv_bottom;
      TextView tvBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvBottom == null) {
        break missingId;
      }

      id = R.id.tv_edit_error_info;
      TextView tvEditErrorInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvEditErrorInfo == null) {
        break missingId;
      }

      id = R.id.tv_extra_message;
      TextView tvExtraMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvExtraMessage == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.verticalBtnContainer;
      LinearLayout verticalBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (verticalBtnContainer == null) {
        break missingId;
      }

      id = R.id.view_btn_interval;
      View viewBtnInterval = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnInterval == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires that the layout's top view is
      // a LinearLayout, otherwise a ClassCastException is thrown here rather than the missing-id
      // error.
      return new WidgetEcoDialogBaseLayoutBinding((LinearLayout) rootView, btnLeft, btnRight,
          etInput, firstBtn, flEdittextContainer1, flEdittextContainer2, imgBottom, imgEditClear,
          imgExtra, imgIcon, llBtnContainer, llContent, rlEdittextContainer, secondBtn, tvBottom,
          tvEditErrorInfo, tvExtraMessage, tvMessage, tvTitle, verticalBtnContainer,
          viewBtnInterval);
    }
    // Turns the numeric id into a readable name of the form package:id/entry, for example
    // package:id/tv_title when the title text is absent. The view is absent, not the id, so the
    // lookup of the name itself succeeds.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
