/*
 * Binds one country list row: an arrow image and two text views inside a ConstraintLayout root.
 * inflate produces the row view and hands it to bind, which finds each child by ID and builds the
 * binding, or throws when one is absent. Adapters would typically inflate with a parent and
 * attachToParent false, then read title, desc and arrow from the returned fields.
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

public final class EleItemCountryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from R.id.ivArrow; field names drop the iv and tv prefixes of their IDs.
   */
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView title;

  public EleItemCountryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView desc, @NonNull TextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.desc = desc;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EleItemCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EleItemCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; attaching happens only via the addView call below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.ele_item_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EleItemCountryBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so the thrown message names the first missing child.
    int id;
    missingId: {
      // Lookups run arrow, desc, title, and the first null result ends the search.
      id = R.id.ivArrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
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

      // The cast requires a ConstraintLayout root; a different root type throws
      // ClassCastException.
      return new EleItemCountryBinding((ConstraintLayout) rootView, arrow, desc, title);
    }
    // With tvDesc absent, id is R.id.tvDesc when the block is left, so the message ends with that
    // resource's entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
