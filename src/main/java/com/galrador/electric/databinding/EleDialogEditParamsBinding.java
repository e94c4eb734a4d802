/*
 * Binds the edit-params dialog layout to typed references. These are an EditText input, three
 * ImageViews, a toolbar container and three TextViews. inflate builds
 * R.layout.ele_dialog_edit_params and passes its root to bind. bind resolves the eight children in
 * order and builds the binding with the root cast to ConstraintLayout. Callers read the input and
 * labels through the public final fields and place getRoot in the dialog.
 */
package com.galrador.electric.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.electric.R;

public final class EleDialogEditParamsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText edtTaxCost;

  @NonNull
  public final ImageView ivDoubt;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayoutCompat toolbarContainer;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnit;

  /**
   * Arguments are matched by position. Three ImageViews and three TextViews share types, so a swap
   * such as tvTitle for tvUnit compiles and binds the wrong view. The null-free guarantee holds
   * only when bind calls this constructor.
   */
  public EleDialogEditParamsBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edtTaxCost, @NonNull ImageView ivDoubt, @NonNull ImageView ivLeft,
      @NonNull ImageView ivRight, @NonNull LinearLayoutCompat toolbarContainer,
      @NonNull TextView tvDesc, @NonNull TextView tvTitle, @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.edtTaxCost = edtTaxCost;
    this.ivDoubt = ivDoubt;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.toolbarContainer = toolbarContainer;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EleDialogEditParamsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent without attaching, so only the layout's own params apply to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EleDialogEditParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so bind gets the layout root rather than the parent.
    View root = inflater.inflate(R.layout.ele_dialog_edit_params, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EleDialogEditParamsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each child is checked in field order, and the first absent one ends the search. For example,
    // with edtTaxCost present and ivDoubt absent, id stays R.id.ivDoubt for the message.
    missingId: {
      id = R.id.edtTaxCost;
      EditText edtTaxCost = ViewBindings.findChildViewById(rootView, id);
      if (edtTaxCost == null) {
        break missingId;
      }

      id = R.id.ivDoubt;
      ImageView ivDoubt = ViewBindings.findChildViewById(rootView, id);
      if (ivDoubt == null) {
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

      id = R.id.toolbarContainer;
      LinearLayoutCompat toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // If the bound view is not a ConstraintLayout, this cast throws ClassCastException after all
      // lookups succeed.
      return new EleDialogEditParamsBinding((ConstraintLayout) rootView, edtTaxCost, ivDoubt,
          ivLeft, ivRight, toolbarContainer, tvDesc, tvTitle, tvUnit);
    }
    // Reached only through a break. It turns the failed id into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
