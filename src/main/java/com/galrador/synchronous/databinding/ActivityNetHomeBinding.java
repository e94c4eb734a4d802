/*
 * Holds typed references to the network home screen's views: a content group, Ethernet and Wi-Fi
 * setting rows with their status text, a set-later link, a toolbar, and a nested
 * LayoutNetLoadingFailedBinding for the error area. inflate expands the layout and hands the root
 * to bind. bind finds each required child by id in a fixed order and either builds the binding or
 * throws on the first missing one. Fields are final and assigned once, so the binding always
 * refers to the views found at bind time.
 */
package com.galrador.synchronous.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.synchronous.R;
import com.galrador.toolbar.EcoToolbar;

public final class ActivityNetHomeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayoutCompat contentVg;

  @NonNull
  public final LinearLayout llEthernetSetting;

  @NonNull
  public final LinearLayout llWifiSetting;

  /**
   * Wraps the included error layout, so its children are reached through this nested binding.
   */
  @NonNull
  public final LayoutNetLoadingFailedBinding loadingErrorView;

  @NonNull
  public final EcoToolbar toolbar;

  @NonNull
  public final TextView tvEthernetMode;

  @NonNull
  public final TextView tvSetLater;

  @NonNull
  public final TextView tvWifiSsid;

  public ActivityNetHomeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat contentVg, @NonNull LinearLayout llEthernetSetting,
      @NonNull LinearLayout llWifiSetting, @NonNull LayoutNetLoadingFailedBinding loadingErrorView,
      @NonNull EcoToolbar toolbar, @NonNull TextView tvEthernetMode, @NonNull TextView tvSetLater,
      @NonNull TextView tvWifiSsid) {
    this.rootView = rootView;
    this.contentVg = contentVg;
    this.llEthernetSetting = llEthernetSetting;
    this.llWifiSetting = llWifiSetting;
    this.loadingErrorView = loadingErrorView;
    this.toolbar = toolbar;
    this.tvEthernetMode = tvEthernetMode;
    this.tvSetLater = tvSetLater;
    this.tvWifiSsid = tvWifiSsid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand afterwards, so the root still gets layout params from
    // parent. attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_net_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so after a break out of this block, id names the first view
    // not found. For example, a layout without tvSetLater reaches the throw with id equal to
    // R.id.tvSetLater, and tvWifiSsid is never searched.
    missingId: {
      id = R.id.contentVg;
      LinearLayoutCompat contentVg = ViewBindings.findChildViewById(rootView, id);
      if (contentVg == null) {
        break missingId;
      }

      id = R.id.llEthernetSetting;
      LinearLayout llEthernetSetting = ViewBindings.findChildViewById(rootView, id);
      if (llEthernetSetting == null) {
        break missingId;
      }

      id = R.id.llWifiSetting;
      LinearLayout llWifiSetting = ViewBindings.findChildViewById(rootView, id);
      if (llWifiSetting == null) {
        break missingId;
      }

      id = R.id.loadingErrorView;
      View loadingErrorView = ViewBindings.findChildViewById(rootView, id);
      if (loadingErrorView == null) {
        break missingId;
      }
      LayoutNetLoadingFailedBinding binding_loadingErrorView = LayoutNetLoadingFailedBinding.bind(loadingErrorView);

      id = R.id.toolbar;
      EcoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEthernetMode;
      TextView tvEthernetMode = ViewBindings.findChildViewById(rootView, id);
      if (tvEthernetMode == null) {
        break missingId;
      }

      id = R.id.tvSetLater;
      TextView tvSetLater = ViewBindings.findChildViewById(rootView, id);
      if (tvSetLater == null) {
        break missingId;
      }

      id = R.id.tvWifiSsid;
      TextView tvWifiSsid = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiSsid == null) {
        break missingId;
      }

      // Reached only when all eight children were found. rootView is cast to LinearLayout, so a
      // different root type throws ClassCastException.
      return new ActivityNetHomeBinding((LinearLayout) rootView, contentVg, llEthernetSetting,
          llWifiSetting, binding_loadingErrorView, toolbar, tvEthernetMode, tvSetLater, tvWifiSsid);
    }
    // The message carries the resource name rather than the numeric id, which keeps the error
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
