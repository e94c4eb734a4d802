/*
 * Binds the layout_common_empty tree to an image view and a text view, and exposes the root a
 * second time as contentLayout. The inflate overloads inflate the layout and pass its root to
 * bind. bind finds the two children by id and throws, naming the first absent id, if either is not
 * found.
 */
package com.galrador.runmode.databinding;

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

import com.galrador.runmode.R;

public final class LayoutCommonEmptyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Points to the same object as rootView, because bind hands the root in for both parameters.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView noTitleText;

  public LayoutCommonEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView emptyImage,
      @NonNull TextView noTitleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.emptyImage = emptyImage;
    this.noTitleText = noTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is detached and takes no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_common_empty, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonEmptyBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any missing-id check.
      final ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.ivEmptyImage;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      // With ivEmptyImage found but tvNoTitle absent, control breaks here and the exception names
      // tvNoTitle.
      id = R.id.tvNoTitle;
      TextView noTitleText = ViewBindings.findChildViewById(rootView, id);
      if (noTitleText == null) {
        break missingId;
      }

      return new LayoutCommonEmptyBinding((ConstraintLayout) rootView, contentLayout, emptyImage,
          noTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
