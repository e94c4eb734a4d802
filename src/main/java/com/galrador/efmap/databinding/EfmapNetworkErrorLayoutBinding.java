/*
 * View binding of efmap_network_error_layout.xml (the efmap picker's network error): its root and
 * the retry button.
 */
package com.galrador.efmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.efmap.R;

/**
 * Used both on its own through inflate and as the binding nested in
 * ActivityEfmapSelectPlacesBinding, whose bind passes in the included view.
 */
public final class EfmapNetworkErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRetry;

  private EfmapNetworkErrorLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnRetry) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EfmapNetworkErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EfmapNetworkErrorLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached and then added, so bind receives the layout's own root even when a
    // parent is given.
    View root = inflater.inflate(R.layout.efmap_network_error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EfmapNetworkErrorLayoutBinding bind(@NonNull View rootView) {
    int id = 0;
    // Only btnRetry is required; if it is absent the block is left with id still naming it.
    missingId: {
      id = R.id.btnRetry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }
      // Casts the root to LinearLayout; a root of another type throws ClassCastException instead
      // of the missing-view error.
      return new EfmapNetworkErrorLayoutBinding((LinearLayout) rootView, btnRetry);
    }
    // The message carries the full resource name, in the form package:id/btnRetry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
