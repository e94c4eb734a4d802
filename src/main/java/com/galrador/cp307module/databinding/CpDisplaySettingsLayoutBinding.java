/*
 * Binds cp_display_settings_layout, the charger's display settings: the title bar, the screen's
 * and the LED's on/off rows, their settings groups with four brightness segments each, and the
 * screen timeout row. bind throws naming the first view it cannot find.
 */
package com.galrador.cp307module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.cp307module.R;
import com.galrador.toolbar.EcoToolbar;

/**
 * Holds the views of cp_display_settings_layout. The screen and LED on/off rows are included
 * layouts, so each is held as its own CpSettingSwitchLayoutBinding, and a screen reaches a row's
 * check box through it.
 */
public final class CpDisplaySettingsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull public final EcoToolbar titleBar;
  @NonNull public final CpSettingSwitchLayoutBinding screenSwitchLayout;
  @NonNull public final CpSettingSwitchLayoutBinding ledSwitchLayout;
  @NonNull public final View screenSettingsLayout;
  @NonNull public final View ledSettingsLayout;
  @NonNull public final View screenBrightness1;
  @NonNull public final View screenBrightness2;
  @NonNull public final View screenBrightness3;
  @NonNull public final View screenBrightness4;
  @NonNull public final View ledBrightness1;
  @NonNull public final View ledBrightness2;
  @NonNull public final View ledBrightness3;
  @NonNull public final View ledBrightness4;
  @NonNull public final View screenTimeLayout;
  @NonNull public final TextView tvScreenTime;

  /**
   * Looks the views up in field order. find throws on the first id it cannot find, so no field is
   * left unset once construction returns.
   */
  private CpDisplaySettingsLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    titleBar = find(rootView, R.id.titleBar);
    // The view with id screenSwitchLayout is the root of an included cp_setting_switch_layout.
    // bind then looks up that row's check box beneath it and throws in turn if the box is missing.
    screenSwitchLayout = CpSettingSwitchLayoutBinding.bind(find(rootView, R.id.screenSwitchLayout));
    // The LED row uses the same row layout as the screen row. The two are told apart only by the
    // id their include carries here.
    ledSwitchLayout = CpSettingSwitchLayoutBinding.bind(find(rootView, R.id.ledSwitchLayout));
    screenSettingsLayout = find(rootView, R.id.screenSettingsLayout);
    ledSettingsLayout = find(rootView, R.id.ledSettingsLayout);
    // The four screen brightness segments are plain Views found one by one. Which segment counts
    // as chosen is left to the screen that uses this binding, and the LED segments work the same
    // way.
    screenBrightness1 = find(rootView, R.id.screenBrightness1);
    screenBrightness2 = find(rootView, R.id.screenBrightness2);
    screenBrightness3 = find(rootView, R.id.screenBrightness3);
    screenBrightness4 = find(rootView, R.id.screenBrightness4);
    ledBrightness1 = find(rootView, R.id.ledBrightness1);
    ledBrightness2 = find(rootView, R.id.ledBrightness2);
    ledBrightness3 = find(rootView, R.id.ledBrightness3);
    ledBrightness4 = find(rootView, R.id.ledBrightness4);
    screenTimeLayout = find(rootView, R.id.screenTimeLayout);
    tvScreenTime = find(rootView, R.id.tvScreenTime);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CpDisplaySettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CpDisplaySettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and attaches by hand, so parent supplies the layout
    // params whether or not the root is added. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.cp_display_settings_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CpDisplaySettingsLayoutBinding bind(@NonNull View rootView) {
    // The cast requires the layout's root to be a LinearLayout, or it throws ClassCastException.
    return new CpDisplaySettingsLayoutBinding((LinearLayout) rootView);
  }

  private static <T extends View> T find(View rootView, int id) {
    // T is inferred from the assignment at each call, so a view of an unexpected class fails there
    // with ClassCastException, not here.
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
