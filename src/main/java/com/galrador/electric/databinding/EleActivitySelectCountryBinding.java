/*
 * Binds the ele_activity_select_country layout: a toolbar, a list, two text views and an included
 * network-error layout. Both inflate overloads end in bind. bind finds each child in a fixed order
 * and binds the include through EleLayoutNetworkErrorBinding. It throws on the first missing
 * child, so a constructed binding always has all five fields set.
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

public final class EleActivitySelectCountryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView listView;

  /**
   * Holds the nested binding of the included layout, not the raw View found under netWorkError.
   */
  @NonNull
  public final EleLayoutNetworkErrorBinding netWorkError;

  @NonNull
  public final EcoToolbar titleBar;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Plain assignment; bind is the path that verifies the views exist.
   */
  public EleActivitySelectCountryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listView, @NonNull EleLayoutNetworkErrorBinding netWorkError,
      @NonNull EcoToolbar titleBar, @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.listView = listView;
    this.netWorkError = netWorkError;
    this.titleBar = titleBar;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EleActivitySelectCountryBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EleActivitySelectCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the addView below does, and it fails if parent is null while
    // attachToParent is true.
    View root = inflater.inflate(R.layout.ele_activity_select_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, an attached root remains in parent.
    return bind(root);
  }

  /**
   * With titleBar absent, listView is found and the include is bound, then the block breaks with
   * id equal to R.id.titleBar, and the message names that resource.
   */
  @NonNull
  public static EleActivitySelectCountryBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, report its ID.
    int id;
    missingId: {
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
      // A child missing inside the include is reported by this nested bind before titleBar is
      // checked.
      EleLayoutNetworkErrorBinding binding_netWorkError = EleLayoutNetworkErrorBinding.bind(netWorkError);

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

      // Assumes a LinearLayout root; another root type throws ClassCastException here.
      return new EleActivitySelectCountryBinding((LinearLayout) rootView, listView,
          binding_netWorkError, titleBar, tvDesc, tvTitle);
    }
    // Reached only through a break, so id is the failed lookup's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
