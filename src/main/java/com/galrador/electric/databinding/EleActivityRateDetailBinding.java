/*
 * Holds typed references to the views of the ele_activity_rate_detail layout. These are a toolbar,
 * a scroll container, a list, a delete text, a rate-info view and an included error layout. Both
 * inflate overloads end in bind. bind looks up each child by ID, binds the include through
 * EleLayoutNetworkError2Binding, and builds the instance only when all six are present. A missing
 * child stops construction with an exception naming it, so a returned binding never has a null
 * field.
 */
package com.galrador.electric.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.electric.R;
import com.galrador.electric.view.EleRateInfoView;
import com.galrador.toolbar.EcoToolbar;

public final class EleActivityRateDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the nested binding for the included layout, so its inner views are reached through this
   * object and not by fresh lookups.
   */
  @NonNull
  public final EleLayoutNetworkError2Binding errorView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final NestedScrollView slContent;

  @NonNull
  public final EcoToolbar titleBar;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final EleRateInfoView viewRateInfo;

  /**
   * Plain assignment in declaration order; bind guarantees non-null arguments, direct callers must
   * do so themselves.
   */
  public EleActivityRateDetailBinding(@NonNull LinearLayout rootView,
      @NonNull EleLayoutNetworkError2Binding errorView, @NonNull RecyclerView listView,
      @NonNull NestedScrollView slContent, @NonNull EcoToolbar titleBar,
      @NonNull TextView tvDelete, @NonNull EleRateInfoView viewRateInfo) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.listView = listView;
    this.slContent = slContent;
    this.titleBar = titleBar;
    this.tvDelete = tvDelete;
    this.viewRateInfo = viewRateInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EleActivityRateDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form gives a detached root with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EleActivityRateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; if requested it happens below, which throws when
    // parent is null.
    View root = inflater.inflate(R.layout.ele_activity_rate_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root already added to parent stays there.
    return bind(root);
  }

  /**
   * With slContent absent, errorView and listView are found and the error layout is bound, then
   * the block breaks with id set to R.id.slContent, and the exception names that resource.
   */
  @NonNull
  public static EleActivityRateDetailBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, report its ID.
    int id;
    missingId: {
      id = R.id.errorView;
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      // The nested bind can throw on its own before listView is checked, so a broken include is
      // reported ahead of later children.
      EleLayoutNetworkError2Binding binding_errorView = EleLayoutNetworkError2Binding.bind(errorView);

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.slContent;
      NestedScrollView slContent = ViewBindings.findChildViewById(rootView, id);
      if (slContent == null) {
        break missingId;
      }

      id = R.id.titleBar;
      EcoToolbar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.viewRateInfo;
      EleRateInfoView viewRateInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewRateInfo == null) {
        break missingId;
      }

      // Assumes the root element is a LinearLayout; otherwise a ClassCastException is thrown here
      // instead of the missing-view message.
      return new EleActivityRateDetailBinding((LinearLayout) rootView, binding_errorView, listView,
          slContent, titleBar, tvDelete, viewRateInfo);
    }
    // Only a break reaches this point, so id is the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
