/*
 * Gives screen code typed, final references to every view in the ele_activity_ensure_plan_info
 * layout, so it never has to look them up again. Both inflate overloads build the view tree and
 * pass its root to bind. bind finds each required child by ID in a fixed order and wraps the
 * included error layout in its own binding. Only when every child is present does it call the
 * constructor; the first absent child stops it with an exception naming that child. Fields are set
 * once, so a binding never switches to different views.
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
import com.galrador.electric.view.EleRateInfoView;
import com.galrador.toolbar.EcoToolbar;
import com.galrador.widget.efbutton.EFButton;

public final class EleActivityEnsurePlanInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EFButton btnContinue;

  /**
   * Holds the nested binding built from the child with ID errorView, not that raw View, so the
   * error layout's own views are reached through it.
   */
  @NonNull
  public final EleLayoutNetworkError2Binding errorView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final EcoToolbar titleBar;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final EleRateInfoView viewRateInfo;

  /**
   * Stores the arguments as given without checking them; bind is the path that confirms each one
   * exists first.
   */
  public EleActivityEnsurePlanInfoBinding(@NonNull LinearLayout rootView,
      @NonNull EFButton btnContinue, @NonNull EleLayoutNetworkError2Binding errorView,
      @NonNull RecyclerView listView, @NonNull EcoToolbar titleBar, @NonNull TextView tvDesc,
      @NonNull TextView tvTitle, @NonNull EleRateInfoView viewRateInfo) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.errorView = errorView;
    this.listView = listView;
    this.titleBar = titleBar;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.viewRateInfo = viewRateInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EleActivityEnsurePlanInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root is created detached and has no container to
    // size it against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EleActivityEnsurePlanInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attachment is done by hand just below, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.ele_activity_ensure_plan_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the root may already be added, so a missing child throws while the root
    // stays inside parent.
    return bind(root);
  }

  /**
   * Lookup order decides which ID is reported. With tvDesc absent, btnContinue, errorView,
   * listView and titleBar are found, the block breaks with id equal to R.id.tvDesc, and the
   * message names that resource.
   */
  @NonNull
  public static EleActivityEnsurePlanInfoBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, report its ID.
    int id;
    missingId: {
      id = R.id.btnContinue;
      EFButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.errorView;
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      // The nested bind runs before listView is looked up, so a child missing inside the error
      // layout is reported by that binding first.
      EleLayoutNetworkError2Binding binding_errorView = EleLayoutNetworkError2Binding.bind(errorView);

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

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewRateInfo;
      EleRateInfoView viewRateInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewRateInfo == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new EleActivityEnsurePlanInfoBinding((LinearLayout) rootView, btnContinue,
          binding_errorView, listView, titleBar, tvDesc, tvTitle, viewRateInfo);
    }
    // Reached only through a break, so id always holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
