/*
 * Binds the layout_common_empty layout, an empty-state block whose ConstraintLayout root holds an
 * image and a title text. It can be inflated on its own or, as EfactivityBatteryInfoBinding does,
 * bound to a view already inside a larger tree. Either way, bind checks that both children exist
 * and throws if one is missing.
 */
package com.galrador.efbatterysafety.databinding;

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

import com.galrador.efbatterysafety.R;

public final class LayoutCommonEmptyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ImageView ivEmptyImage;

  @NonNull
  public final TextView tvNoTitle;

  public LayoutCommonEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull ImageView ivEmptyImage,
      @NonNull TextView tvNoTitle) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.ivEmptyImage = ivEmptyImage;
    this.tvNoTitle = tvNoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_common_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root itself rather than a looked-up child, so containerLayout and
      // rootView always refer to the same object; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.ivEmptyImage;
      // Searches only below rootView, so IDs reused elsewhere in an enclosing layout do not
      // interfere.
      ImageView ivEmptyImage = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyImage == null) {
        break missingId;
      }

      id = R.id.tvNoTitle;
      TextView tvNoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoTitle == null) {
        break missingId;
      }

      return new LayoutCommonEmptyBinding((ConstraintLayout) rootView, containerLayout,
          ivEmptyImage, tvNoTitle);
    }
    // Reports the first missing ID in lookup order, checking ivEmptyImage before tvNoTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
