/*
 * View binding of map_search_retry_layout.xml (a failed place search): its root and the retry
 * button.
 */
package com.galrador.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.common.R;

/**
 * Wraps the retry layout shown when a place search fails: inflate builds it from XML, and bind
 * checks that the retry button is present, so btnRetry is never null in an instance.
 * ActivityGoogleSelectPlacesBinding binds it as its nested retryLayout.
 */
public final class MapSearchRetryLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRetry;

  private MapSearchRetryLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnRetry) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapSearchRetryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater; parent only lends layout params, and with
    // attachToParent true it must be non-null for addView.
    View root = inflater.inflate(R.layout.map_search_retry_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapSearchRetryLayoutBinding bind(@NonNull View rootView) {
    Button btnRetry = ViewBindings.findChildViewById(rootView, R.id.btnRetry);
    if (btnRetry == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.btnRetry)));
    }
    // The root must be a LinearLayout, the layout's top view, or the cast throws.
    return new MapSearchRetryLayoutBinding((LinearLayout) rootView, btnRetry);
  }
}
