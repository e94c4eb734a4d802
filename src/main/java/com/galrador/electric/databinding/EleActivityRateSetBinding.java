/*
 * Holds typed references to the ele_activity_rate_set layout. Its root is a ConstraintLayout
 * holding three image views, a title, a list, a SmartRefreshLayout and an included network-error
 * layout. inflate builds the tree and always passes it to bind. bind looks up the seven children
 * in a fixed order and wraps the include in EleLayoutNetworkErrorBinding. It constructs the
 * binding only when every lookup succeeds and throws otherwise, naming the first missing ID.
 */
package com.galrador.electric.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.electric.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class EleActivityRateSetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivDashboard;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final RecyclerView listView;

  /**
   * Filled from the child with ID netWorkError, wrapped in EleLayoutNetworkErrorBinding rather
   * than the EleLayoutNetworkError2Binding other screens here use.
   */
  @NonNull
  public final EleLayoutNetworkErrorBinding netWorkError;

  /**
   * The binding only holds the reference; it configures no refresh behavior.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Assigns each argument as given; only bind checks that none is missing.
   */
  public EleActivityRateSetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAdd,
      @NonNull ImageView ivDashboard, @NonNull ImageView ivLeft, @NonNull RecyclerView listView,
      @NonNull EleLayoutNetworkErrorBinding netWorkError,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.ivDashboard = ivDashboard;
    this.ivLeft = ivLeft;
    this.listView = listView;
    this.netWorkError = netWorkError;
    this.refreshLayout = refreshLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EleActivityRateSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: no parent and no attachment, so the root starts detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EleActivityRateSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the explicit addView below does it and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.ele_activity_rate_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A throw from bind leaves an already-added root inside parent.
    return bind(root);
  }

  /**
   * Lookup order decides the report. With refreshLayout absent, the three image views and listView
   * are found and the include is bound, then the block breaks with id set to R.id.refreshLayout,
   * and tvTitle is never looked up.
   */
  @NonNull
  public static EleActivityRateSetBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, report its ID.
    int id;
    missingId: {
      id = R.id.ivAdd;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivDashboard;
      ImageView ivDashboard = ViewBindings.findChildViewById(rootView, id);
      if (ivDashboard == null) {
        break missingId;
      }

      id = R.id.ivLeft;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.netWorkError;
      View netWorkError = ViewBindings.findChildViewById(rootView, id);
      if (netWorkError == null) {
        break missingId;
      }
      // The nested bind may throw by itself, before refreshLayout and tvTitle are checked, if the
      // included layout is incomplete.
      EleLayoutNetworkErrorBinding binding_netWorkError = EleLayoutNetworkErrorBinding.bind(netWorkError);

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, unlike the LinearLayout roots
      // of the sibling bindings.
      return new EleActivityRateSetBinding((ConstraintLayout) rootView, ivAdd, ivDashboard, ivLeft,
          listView, binding_netWorkError, refreshLayout, tvTitle);
    }
    // id holds the ID of the lookup that failed, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
