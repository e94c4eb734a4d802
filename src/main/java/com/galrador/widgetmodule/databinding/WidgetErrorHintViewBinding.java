/*
 * Holds references to the views of the error hint layout, whose root is the parent the layout is
 * inflated into rather than a view of its own. inflate attaches the layout into a required parent
 * and then binds that parent. bind resolves five children in a fixed order. It throws
 * NullPointerException naming the first missing id, so a returned binding never holds null views.
 * Three fields keep names without the tv prefix that their ids carry.
 */
package com.galrador.widgetmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.widgetmodule.R;

/**
 * Layout binding for {@link android.view.View} rendered according to
 * widget_error_hint_view.xml
 */
public final class WidgetErrorHintViewBinding implements ViewBinding {
  /**
   * Same object as the parent passed to inflate, or whatever view was handed to bind.
   */
  @NonNull
  public final View root;

  @NonNull
  public final LinearLayout llDeviceStatus;

  @NonNull
  public final LinearLayout rightResourceContainer;

  /**
   * Filled from id tvDeviceStatusRightArrow, so the field name and the id differ.
   */
  @NonNull
  public final ImageView deviceStatusRightArrow;

  @NonNull
  public final TextView deviceStatusTipContent;

  @NonNull
  public final TextView deviceStatusTipCount;

  public WidgetErrorHintViewBinding(@NonNull View rootView, @NonNull LinearLayout llDeviceStatus,
      @NonNull LinearLayout rightResourceContainer, @NonNull ImageView tvDeviceStatusRightArrow,
      @NonNull TextView tvDeviceStatusTipContent, @NonNull TextView tvDeviceStatusTipCount) {
    this.root = rootView;
    this.llDeviceStatus = llDeviceStatus;
    this.rightResourceContainer = rightResourceContainer;
    this.deviceStatusRightArrow = tvDeviceStatusRightArrow;
    this.deviceStatusTipContent = tvDeviceStatusTipContent;
    this.deviceStatusTipCount = tvDeviceStatusTipCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static WidgetErrorHintViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check is needed because the layout can only be inflated into an existing parent.
    // A null parent fails here with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is inflated into parent and attached to it, and parent itself becomes the binding
    // root. Lookups in bind therefore search everything under parent, including children that were
    // already there.
    inflater.inflate(R.layout.widget_error_hint_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetErrorHintViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id.
    int id;
    missingId: {
      id = R.id.llDeviceStatus;
      LinearLayout llDeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceStatus == null) {
        break missingId;
      }

      id = R.id.rightResourceContainer;
      LinearLayout rightResourceContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightResourceContainer == null) {
        break missingId;
      }

      id = R.id.tvDeviceStatusRightArrow;
      ImageView deviceStatusRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (deviceStatusRightArrow == null) {
        break missingId;
      }

      id = R.id.tvDeviceStatusTipContent;
      TextView deviceStatusTipContent = ViewBindings.findChildViewById(rootView, id);
      if (deviceStatusTipContent == null) {
        break missingId;
      }

      id = R.id.tvDeviceStatusTipCount;
      TextView deviceStatusTipCount = ViewBindings.findChildViewById(rootView, id);
      if (deviceStatusTipCount == null) {
        break missingId;
      }

      return new WidgetErrorHintViewBinding(rootView, llDeviceStatus, rightResourceContainer,
          deviceStatusRightArrow, deviceStatusTipContent, deviceStatusTipCount);
    }
    // id holds the first id not found in lookup order. If llDeviceStatus exists but
    // rightResourceContainer does not, the message names package:id/rightResourceContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
