/*
 * Binds cp_device_electric_setting, the charger's electricity settings hub: the title bar and
 * the general and two price-type rows with their value texts. bind throws naming the first view
 * it cannot find.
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
 * Holds the views of cp_device_electric_setting. Each field is looked up once, when the binding is
 * built, so a screen can read its views without searching the tree again.
 */
public final class CpDeviceElectricSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull public final EcoToolbar titleBar;
  @NonNull public final View settingLayout;
  @NonNull public final TextView settingValue;
  @NonNull public final View typeOneLayout;
  @NonNull public final TextView typeOneValue;
  @NonNull public final View typeTwoLayout;
  @NonNull public final TextView typeTwoValue;

  /**
   * Looks the views up in field order. find throws on the first id it cannot find, so once
   * construction returns, every field holds a view.
   */
  private CpDeviceElectricSettingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    titleBar = find(rootView, R.id.titleBar);
    settingLayout = find(rootView, R.id.settingLayout);
    settingValue = find(rootView, R.id.settingValue);
    typeOneLayout = find(rootView, R.id.typeOneLayout);
    typeOneValue = find(rootView, R.id.typeOneValue);
    typeTwoLayout = find(rootView, R.id.typeTwoLayout);
    typeTwoValue = find(rootView, R.id.typeTwoValue);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CpDeviceElectricSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CpDeviceElectricSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the root by hand afterwards. Either way
    // parent supplies the layout params, and the caller decides whether the root is attached; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.cp_device_electric_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CpDeviceElectricSettingBinding bind(@NonNull View rootView) {
    // The cast holds only when the layout's root is a LinearLayout; any other root throws
    // ClassCastException.
    return new CpDeviceElectricSettingBinding((LinearLayout) rootView);
  }

  private static <T extends View> T find(View rootView, int id) {
    // T is inferred from the field the result is assigned to. A view of another class fails with
    // ClassCastException at that assignment in the constructor.
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // getResourceName turns the numeric id into its resource name, so the message tells which
      // view of the layout is absent.
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
