/*
 * Binds safety_item_battery_info_detail, a row whose LinearLayout root holds a title, a value and
 * a unit text. Callers either inflate a fresh row, optionally adding it to a parent, or bind an
 * existing one. bind checks that all three texts exist before building the holder, whose fields
 * are final.
 */
package com.galrador.efbatterysafety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.efbatterysafety.R;

public final class SafetyItemBatteryInfoDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvValue;

  public SafetyItemBatteryInfoDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTitle, @NonNull TextView tvUnit, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafetyItemBatteryInfoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SafetyItemBatteryInfoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off and attaches manually afterwards, so bind always receives the
    // row's own root rather than the parent.
    View root = inflater.inflate(R.layout.safety_item_battery_info_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafetyItemBatteryInfoDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order tvTitle, tvUnit, tvValue; the first one not found stays in id and
      // is reported below.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // All three texts were found by this point; the root is cast to LinearLayout, which throws
      // ClassCastException for any other type.
      return new SafetyItemBatteryInfoDetailBinding((LinearLayout) rootView, tvTitle, tvUnit,
          tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
