/*
 * Holds direct references to the impact card's views: a RelativeLayout root with an info icon, a
 * tips text, and a value text with its unit. inflate builds R.layout.dashboard_impact and passes
 * the result to bind. bind looks up each required child by id and either builds the holder or
 * throws, naming the first id it could not find. container and rootView refer to the same root
 * view.
 */
package com.galrador.efdashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.efdashboard.R;

public final class DashboardImpactBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final TextView valueText;

  public DashboardImpactBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView infoIcon, @NonNull RelativeLayout container, @NonNull TextView tipsText,
      @NonNull TextView unitText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.container = container;
    this.infoIcon = infoIcon;
    this.tipsText = tipsText;
    this.unitText = unitText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardImpactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardImpactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent still supplies layout params, then adds the
    // view only when asked. Passing attachToParent true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.dashboard_impact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardImpactBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a lookup returns null and breaks out of the block, id
    // still names that view. For example, a layout without R.id.unit produces a message naming the
    // unit id.
    missingId: {
      id = R.id.info;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      // The root also serves as container. The cast throws ClassCastException if the layout root
      // is not a RelativeLayout, but it runs only after the info icon has been found.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.tips;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.value;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new DashboardImpactBinding((RelativeLayout) rootView, infoIcon, container, tipsText,
          unitText, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
