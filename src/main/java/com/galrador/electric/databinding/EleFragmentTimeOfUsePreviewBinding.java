/*
 * Binds the time-of-use preview screen layout to typed fields: inflate loads the layout resource
 * and passes its root to bind. bind looks up the network-error include, the tiered preview view
 * and the toolbar by ID and stores them in final fields. Callers reach the views through those
 * fields and the LinearLayout root through getRoot. A layout lacking any of the three IDs fails
 * inside bind instead of later at first use.
 */
package com.galrador.electric.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.electric.R;
import com.galrador.electric.view.EleTieredPreviewView;
import com.galrador.toolbar.EcoToolbar;
import com.galrador.widgetmodule.databinding.UserModuleCreditNetworkErrorLayoutBinding;

public final class EleFragmentTimeOfUsePreviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds a binding object for the included error layout, not the raw view; bind wraps the found
   * child before storing it.
   */
  @NonNull
  public final UserModuleCreditNetworkErrorLayoutBinding icNetworkError;

  @NonNull
  public final EleTieredPreviewView tieredPreview;

  @NonNull
  public final EcoToolbar titleBar;

  public EleFragmentTimeOfUsePreviewBinding(@NonNull LinearLayout rootView,
      @NonNull UserModuleCreditNetworkErrorLayoutBinding icNetworkError,
      @NonNull EleTieredPreviewView tieredPreview, @NonNull EcoToolbar titleBar) {
    this.rootView = rootView;
    this.icNetworkError = icNetworkError;
    this.tieredPreview = tieredPreview;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EleFragmentTimeOfUsePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EleFragmentTimeOfUsePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and attaches by hand, so the returned root is the
    // layout's own root and not parent. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ele_fragment_time_of_use_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EleFragmentTimeOfUsePreviewBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being looked up, so a break out of the labelled block
    // leaves it naming the first view that was not found.
    int id;
    missingId: {
      id = R.id.icNetworkError;
      View icNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (icNetworkError == null) {
        break missingId;
      }
      // Only the include's root is found here; the included layout's own children are resolved by
      // its binding's bind call.
      UserModuleCreditNetworkErrorLayoutBinding binding_icNetworkError = UserModuleCreditNetworkErrorLayoutBinding.bind(icNetworkError);

      id = R.id.tieredPreview;
      EleTieredPreviewView tieredPreview = ViewBindings.findChildViewById(rootView, id);
      if (tieredPreview == null) {
        break missingId;
      }

      id = R.id.titleBar;
      EcoToolbar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new EleFragmentTimeOfUsePreviewBinding((LinearLayout) rootView, binding_icNetworkError,
          tieredPreview, titleBar);
    }
    // getResourceName gives the package:type/entry form, so a missing toolbar produces a message
    // ending in ":id/titleBar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
