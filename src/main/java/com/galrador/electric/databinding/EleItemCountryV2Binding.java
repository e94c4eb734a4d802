/*
 * Binds the second country row layout, which pairs a check image with title and description text
 * in a ConstraintLayout root. It follows the same inflate-then-bind path as the first country row,
 * but with a check mark instead of an arrow. bind finds each child by ID, stores it in a final
 * field, and throws a NullPointerException naming the first ID it cannot find.
 */
package com.galrador.electric.databinding;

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

import com.galrador.electric.R;

public final class EleItemCountryV2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from R.id.ivCheck; this row has no arrow view.
   */
  @NonNull
  public final ImageView check;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView title;

  public EleItemCountryV2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView check,
      @NonNull TextView desc, @NonNull TextView title) {
    this.rootView = rootView;
    this.check = check;
    this.desc = desc;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EleItemCountryV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so no container is involved and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EleItemCountryV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false; when attachToParent is true the root is added manually
    // afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.ele_item_country_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EleItemCountryV2Binding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it still identifies the view that was not
    // found.
    int id;
    missingId: {
      // Children are resolved check, desc, title; the first failure stops the rest.
      id = R.id.ivCheck;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached when every lookup succeeded. The root must really be a ConstraintLayout for
      // the cast to work.
      return new EleItemCountryV2Binding((ConstraintLayout) rootView, check, desc, title);
    }
    // A layout missing tvTitle, for example, yields a message naming the tvTitle resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
