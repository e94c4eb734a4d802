/*
 * Binds a rule-creation list item, made of an arrow image and order, title and description text
 * views in a ConstraintLayout root. inflate loads the item layout and passes the root to bind.
 * bind resolves each child by ID and fills the final fields, or fails fast with a
 * NullPointerException naming the first missing ID. Callers read the views only through the
 * returned object.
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

public final class EleItemCreateRuleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView desc;

  /**
   * Filled from R.id.tvOrder, the item's ordering label.
   */
  @NonNull
  public final TextView order;

  @NonNull
  public final TextView title;

  public EleItemCreateRuleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView desc, @NonNull TextView order, @NonNull TextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.desc = desc;
    this.order = order;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EleItemCreateRuleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without any container; the caller attaches getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EleItemCreateRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. Passing a null parent together with attachToParent true makes
    // the addView call below fail.
    View root = inflater.inflate(R.layout.ele_item_create_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EleItemCreateRuleBinding bind(@NonNull View rootView) {
    // Records the ID being resolved so the error after the labelled block can name it.
    int id;
    missingId: {
      // Resolution order is arrow, desc, order, title; if both order and title are missing, only
      // tvOrder is reported.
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

      id = R.id.tvOrder;
      TextView order = ViewBindings.findChildViewById(rootView, id);
      if (order == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All four children were found. The cast needs the root to be a ConstraintLayout.
      return new EleItemCreateRuleBinding((ConstraintLayout) rootView, arrow, desc, order, title);
    }
    // The message uses the full resource name, for example an entry ending in "id/tvOrder".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
