/*
 * Gives typed access to the views of the ele_activity_price_settings layout: a toolbar, a tip
 * text, a list and an included network-error view. inflate always funnels into bind. bind checks
 * the four children in a fixed order and throws, naming the first one absent. Only when all four
 * are found does it build the binding.
 */
package com.galrador.electric.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.electric.R;
import com.galrador.electric.view.TopAlignTextView;
import com.galrador.toolbar.EcoToolbar;
import com.galrador.widgetmodule.databinding.UserModuleCreditNetworkErrorLayoutBinding;

public final class EleActivityPriceSettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * bind fills this field from the child with ID icNetworkError, not networkError, by wrapping
   * that child in UserModuleCreditNetworkErrorLayoutBinding.
   */
  @NonNull
  public final UserModuleCreditNetworkErrorLayoutBinding networkError;

  @NonNull
  public final EcoToolbar titleBar;

  @NonNull
  public final TopAlignTextView tvTips;

  @NonNull
  public final RecyclerView unitListView;

  /**
   * Assigns without validation; callers that skip bind must supply views from the matching layout
   * themselves.
   */
  public EleActivityPriceSettingsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull UserModuleCreditNetworkErrorLayoutBinding networkError,
      @NonNull EcoToolbar titleBar, @NonNull TopAlignTextView tvTips,
      @NonNull RecyclerView unitListView) {
    this.rootView = rootView;
    this.networkError = networkError;
    this.titleBar = titleBar;
    this.tvTips = tvTips;
    this.unitListView = unitListView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static EleActivityPriceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the root detached, with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EleActivityPriceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, and addView below does it instead, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.ele_activity_price_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EleActivityPriceSettingsBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, report its ID.
    int id;
    missingId: {
      // The include is checked first, so if both it and titleBar are absent the message names
      // icNetworkError.
      id = R.id.icNetworkError;
      View icNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (icNetworkError == null) {
        break missingId;
      }
      // Binding the include before titleBar means a fault inside that layout is thrown by the
      // nested bind, ahead of any later lookup.
      UserModuleCreditNetworkErrorLayoutBinding binding_icNetworkError = UserModuleCreditNetworkErrorLayoutBinding.bind(icNetworkError);

      id = R.id.titleBar;
      EcoToolbar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TopAlignTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.unitListView;
      RecyclerView unitListView = ViewBindings.findChildViewById(rootView, id);
      if (unitListView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayoutCompat.
      return new EleActivityPriceSettingsBinding((LinearLayoutCompat) rootView,
          binding_icNetworkError, titleBar, tvTips, unitListView);
    }
    // id still holds the failed lookup's ID, and getResourceName turns it into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
