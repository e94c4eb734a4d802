/*
 * Wraps an inflated ef_run_mode_state_list_tip_layout tree and keeps direct references to its
 * image and RecyclerView children. Both inflate overloads end in bind, which looks up each
 * required child in a fixed order and either builds the binding or throws, naming the first id it
 * could not find.
 */
package com.galrador.runmode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.runmode.R;

public final class EfRunModeStateListTipLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView modeStateImage;

  @NonNull
  public final RecyclerView modeStateList;

  /**
   * Only stores the references, so building it directly skips the existence checks that bind
   * performs.
   */
  public EfRunModeStateListTipLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView modeStateImage, @NonNull RecyclerView modeStateList) {
    this.rootView = rootView;
    this.modeStateImage = modeStateImage;
    this.modeStateList = modeStateList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EfRunModeStateListTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EfRunModeStateListTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // while attachment stays under the flag; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.ef_run_mode_state_list_tip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EfRunModeStateListTipLayoutBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ivModeStateImg;
      ImageView modeStateImage = ViewBindings.findChildViewById(rootView, id);
      if (modeStateImage == null) {
        break missingId;
      }

      id = R.id.rvModeStateList;
      RecyclerView modeStateList = ViewBindings.findChildViewById(rootView, id);
      if (modeStateList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new EfRunModeStateListTipLayoutBinding((ConstraintLayout) rootView, modeStateImage,
          modeStateList);
    }
    // getResourceName turns the int id into its readable resource name, so a missing
    // ivModeStateImg is reported by name rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
