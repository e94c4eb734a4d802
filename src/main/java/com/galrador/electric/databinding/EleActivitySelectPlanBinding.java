/*
 * Binds the select-plan layout to typed references. These include a RecyclerView list and a
 * FrameLayout status area alongside a button, toolbar and text views. inflate builds
 * R.layout.ele_activity_select_plan and passes its root to bind. bind resolves each required child
 * in turn, then builds the binding with the root cast to LinearLayout. The fields are public,
 * final and set once, so callers read views from them and use getRoot as the content view.
 */
package com.galrador.electric.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.button.EcoButton;
import com.galrador.electric.R;
import com.galrador.toolbar.EcoToolbar;

public final class EleActivitySelectPlanBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EcoButton btnContinue;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final FrameLayout statusView;

  @NonNull
  public final EcoToolbar titleBar;

  @NonNull
  public final TextView tvCustomTips;

  @NonNull
  public final TextView tvCustomer;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes references as given. The promise that none is null holds only for instances built by
   * bind, which throws before reaching this constructor if a child is missing.
   */
  public EleActivitySelectPlanBinding(@NonNull LinearLayout rootView,
      @NonNull EcoButton btnContinue, @NonNull RecyclerView listView,
      @NonNull FrameLayout statusView, @NonNull EcoToolbar titleBar,
      @NonNull TextView tvCustomTips, @NonNull TextView tvCustomer, @NonNull TextView tvDesc,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.listView = listView;
    this.statusView = statusView;
    this.titleBar = titleBar;
    this.tvCustomTips = tvCustomTips;
    this.tvCustomer = tvCustomer;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EleActivitySelectPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root keeps only the layout params declared in its
    // layout.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EleActivitySelectPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the layout root reaches bind rather than the parent.
    // Attaching is done below, only on request.
    View root = inflater.inflate(R.layout.ele_activity_select_plan, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EleActivitySelectPlanBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each check runs only if the earlier ones passed. If btnContinue is present but listView is
    // absent, id still equals R.id.listView at the break, and that name ends the message.
    missingId: {
      id = R.id.btnContinue;
      EcoButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.statusView;
      FrameLayout statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      EcoToolbar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvCustomTips;
      TextView tvCustomTips = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomTips == null) {
        break missingId;
      }

      id = R.id.tvCustomer;
      TextView tvCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomer == null) {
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

      // If the bound view is not a LinearLayout, this cast throws ClassCastException, even after
      // every lookup succeeds.
      return new EleActivitySelectPlanBinding((LinearLayout) rootView, btnContinue, listView,
          statusView, titleBar, tvCustomTips, tvCustomer, tvDesc, tvTitle);
    }
    // Reached only via a break. The numeric id is turned into its resource name so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
