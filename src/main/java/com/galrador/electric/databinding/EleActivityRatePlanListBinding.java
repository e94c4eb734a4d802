/*
 * Binds the ele_activity_rate_plan_list layout: one toolbar, one list and three text views. There
 * is no included sub-layout, so every field is a plain view found directly. inflate builds the
 * tree and always hands it to bind. bind checks all five children in order and throws on the first
 * missing one before any binding is constructed.
 */
package com.galrador.electric.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.electric.R;
import com.galrador.toolbar.EcoToolbar;

public final class EleActivityRatePlanListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final EcoToolbar titleBar;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Assigns the given views unchecked; only bind verifies them.
   */
  public EleActivityRatePlanListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listView, @NonNull EcoToolbar titleBar, @NonNull TextView tvDesc,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.listView = listView;
    this.titleBar = titleBar;
    this.tvDesc = tvDesc;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EleActivityRatePlanListBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the root detached, so no container supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EleActivityRatePlanListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the explicit addView below does, and it requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.ele_activity_rate_plan_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A failure in bind leaves an already-attached root in parent.
    return bind(root);
  }

  /**
   * With tvSubTitle missing, listView, titleBar and tvDesc are found, the block breaks with id
   * equal to R.id.tvSubTitle, and tvTitle is never looked up.
   */
  @NonNull
  public static EleActivityRatePlanListBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, report its ID.
    int id;
    missingId: {
      // listView is checked first, so if the layout lacks everything the message names listView.
      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      EcoToolbar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new EleActivityRatePlanListBinding((LinearLayout) rootView, listView, titleBar, tvDesc,
          tvSubTitle, tvTitle);
    }
    // id is the last value assigned before the break, that is, the missing child's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
