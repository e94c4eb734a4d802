/*
 * Holds direct references to the views of the device toolbar layout, so callers reach them without
 * repeated lookups. Both inflate overloads create the view tree and pass it to bind. bind can also
 * wrap a tree that was inflated elsewhere. It looks up each required child by id and builds an
 * instance only when every one is present. Otherwise it throws with the resource name of the first
 * missing id, never returning a partial binding. All fields are final and set once by the
 * constructor.
 */
package com.galrador.widgetmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.widgetmodule.R;

/**
 * Layout binding for {@link androidx.constraintlayout.widget.ConstraintLayout} rendered according to
 * widget_device_toolbar_layout.xml
 */
public final class WidgetDeviceToolbarLayoutBinding implements ViewBinding {
  /**
   * Same object as titleLayout, because bind passes rootView for both.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivConfigState;

  @NonNull
  public final ImageView ivConnectType;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivStatistics;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final TextView tvDeviceName;

  public WidgetDeviceToolbarLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivConfigState,
      @NonNull ImageView ivConnectType, @NonNull ImageView ivSetting,
      @NonNull ImageView ivStatistics, @NonNull ConstraintLayout titleLayout,
      @NonNull TextView tvDeviceName) {
    this.root = rootView;
    this.ivBack = ivBack;
    this.ivConfigState = ivConfigState;
    this.ivConnectType = ivConnectType;
    this.ivSetting = ivSetting;
    this.ivStatistics = ivStatistics;
    this.titleLayout = titleLayout;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static WidgetDeviceToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDeviceToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without attaching. Attaching happens in the next step, so the root is added exactly once. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_device_toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDeviceToolbarLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivConfigState;
      ImageView ivConfigState = ViewBindings.findChildViewById(rootView, id);
      if (ivConfigState == null) {
        break missingId;
      }

      id = R.id.ivConnectType;
      ImageView ivConnectType = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectType == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ivStatistics;
      ImageView ivStatistics = ViewBindings.findChildViewById(rootView, id);
      if (ivStatistics == null) {
        break missingId;
      }

      // The title layout is the root itself, so it is cast instead of looked up, since
      // findChildViewById searches only below rootView. A root that is not a ConstraintLayout
      // fails here with ClassCastException.
      ConstraintLayout titleLayout = (ConstraintLayout) rootView;

      id = R.id.tvDeviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      return new WidgetDeviceToolbarLayoutBinding((ConstraintLayout) rootView, ivBack, ivConfigState,
          ivConnectType, ivSetting, ivStatistics, titleLayout, tvDeviceName);
    }
    // id still holds the last id tried, which is the first missing one in lookup order. If both
    // ivBack and tvDeviceName are absent, ivBack is reported, named in the form package:id/ivBack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
