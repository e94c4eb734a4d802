/*
 * Binds cp_setting_switch_layout, the on/off row of the charger's settings: its check box.
 */
package com.galrador.cp307module.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.cp307module.R;

/**
 * Binding of one on/off settings row. CpDisplaySettingsLayoutBinding builds one for each included
 * switch row by calling bind on the include's root.
 */
public final class CpSettingSwitchLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbSwitch;

  /**
   * Takes the check box already found, so all lookup and checking happens in bind before an
   * instance exists.
   */
  private CpSettingSwitchLayoutBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbSwitch) {
    this.rootView = rootView;
    this.cbSwitch = cbSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CpSettingSwitchLayoutBinding bind(@NonNull View rootView) {
    // If the check box is missing, bind throws a message naming cbSwitch's resource, and no
    // binding is made.
    CheckBox cbSwitch = ViewBindings.findChildViewById(rootView, R.id.cbSwitch);
    if (cbSwitch == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.cbSwitch)));
    }
    // The row's root must be a LinearLayout, or the cast throws.
    return new CpSettingSwitchLayoutBinding((LinearLayout) rootView, cbSwitch);
  }
}
