/*
 * Binds the ef_run_mode_state_tip_layout tree to one image view and two text views, held as
 * non-null final fields once binding succeeds. The inflate overloads inflate the layout,
 * optionally attach it, then hand the root to bind. bind checks ivModeStateImg, tvModeStateSet and
 * tvModeStateTip in that order and stops at the first absent one, so no partial binding is ever
 * returned.
 */
package com.galrador.runmode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.runmode.R;

public final class EfRunModeStateTipLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView modeStateImage;

  @NonNull
  public final TextView modeStateSet;

  @NonNull
  public final TextView modeStateTip;

  /**
   * Stores the given views as they are; bind is the path that guarantees none of them is absent.
   */
  public EfRunModeStateTipLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView modeStateImage, @NonNull TextView modeStateSet,
      @NonNull TextView modeStateTip) {
    this.rootView = rootView;
    this.modeStateImage = modeStateImage;
    this.modeStateSet = modeStateSet;
    this.modeStateTip = modeStateTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EfRunModeStateTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means the root gets no layout params from a container and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EfRunModeStateTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ef_run_mode_state_tip_layout, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since the view is added here by hand.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EfRunModeStateTipLayoutBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ivModeStateImg;
      ImageView modeStateImage = ViewBindings.findChildViewById(rootView, id);
      if (modeStateImage == null) {
        break missingId;
      }

      id = R.id.tvModeStateSet;
      TextView modeStateSet = ViewBindings.findChildViewById(rootView, id);
      if (modeStateSet == null) {
        break missingId;
      }

      // If both tvModeStateSet and tvModeStateTip were absent, the earlier break means only
      // tvModeStateSet is named in the exception.
      id = R.id.tvModeStateTip;
      TextView modeStateTip = ViewBindings.findChildViewById(rootView, id);
      if (modeStateTip == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a ConstraintLayout.
      return new EfRunModeStateTipLayoutBinding((ConstraintLayout) rootView, modeStateImage,
          modeStateSet, modeStateTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
