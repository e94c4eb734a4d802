/*
 * Binds one row of a single-choice dialog list: a selection icon, a divider and an AppCompat title
 * in a ConstraintLayout root. inflate loads the row and passes it to bind. bind looks up each
 * child by ID and stores it in a final field, or throws a NullPointerException naming the first
 * missing ID. Callers toggle the icon and divider through these fields.
 */
package com.galrador.electric.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.electric.R;

public final class EleItemDialogSingleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from R.id.ivSelected.
   */
  @NonNull
  public final ImageView selectedIcon;

  /**
   * A plain View taken from R.id.line, so no widget-specific methods are available on it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView title;

  public EleItemDialogSingleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView selectedIcon, @NonNull View divider, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.selectedIcon = selectedIcon;
    this.divider = divider;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EleItemDialogSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EleItemDialogSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached; attachToParent true requires a non-null parent for the addView
    // call.
    View root = inflater.inflate(R.layout.ele_item_dialog_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EleItemDialogSingleBinding bind(@NonNull View rootView) {
    // Keeps the ID of the lookup in progress so that a failure can name it.
    int id;
    missingId: {
      id = R.id.ivSelected;
      ImageView selectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectedIcon == null) {
        break missingId;
      }

      id = R.id.line;
      // Typed as View, so any widget type under R.id.line satisfies this lookup.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      // The found view must be an AppCompatTextView or a subclass, or the assignment fails with
      // ClassCastException.
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new EleItemDialogSingleBinding((ConstraintLayout) rootView, selectedIcon, divider,
          title);
    }
    // If R.id.line is missing, id still holds it here and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
