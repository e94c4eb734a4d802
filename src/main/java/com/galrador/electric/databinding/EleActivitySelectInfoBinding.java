/*
 * Gives typed access to the select-info layout. inflate builds R.layout.ele_activity_select_info
 * and forwards the root to bind. bind resolves eight required children in a fixed order and passes
 * them, with the root cast to LinearLayout, to the constructor. The only state is the public final
 * fields, each set once there. After binding, getRoot supplies the view to display and the fields
 * reach the button, toolbar and text views.
 */
package com.galrador.electric.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.button.EcoButton;
import com.galrador.electric.R;
import com.galrador.toolbar.EcoToolbar;

public final class EleActivitySelectInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EcoButton btnContinue;

  @NonNull
  public final EcoToolbar titleBar;

  @NonNull
  public final TextView tvCustomTips;

  @NonNull
  public final TextView tvCustomer;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvProvider;

  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final TextView tvTitle;

  /**
   * There is no null check here. Each field's non-null guarantee comes from bind, which throws
   * before reaching the constructor when any child is missing.
   */
  public EleActivitySelectInfoBinding(@NonNull LinearLayout rootView,
      @NonNull EcoButton btnContinue, @NonNull EcoToolbar titleBar,
      @NonNull TextView tvCustomTips, @NonNull TextView tvCustomer, @NonNull TextView tvDesc,
      @NonNull TextView tvProvider, @NonNull TextView tvRegion, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.titleBar = titleBar;
    this.tvCustomTips = tvCustomTips;
    this.tvCustomer = tvCustomer;
    this.tvDesc = tvDesc;
    this.tvProvider = tvProvider;
    this.tvRegion = tvRegion;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EleActivitySelectInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root's layout params come only from the
    // layout itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EleActivitySelectInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so bind receives the layout root itself. Attaching, when
    // requested, is done separately below.
    View root = inflater.inflate(R.layout.ele_activity_select_info, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EleActivitySelectInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Lookups run in field order and stop at the first miss. If tvCustomer and tvRegion are both
    // absent, only tvCustomer is reported.
    missingId: {
      id = R.id.btnContinue;
      EcoButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.titleBar;
      EcoToolbar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvCustomTips;
      TextView tvCustomTips = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomTips == null) {
        break missingId;
      }

      id = R.id.tvCustomer;
      TextView tvCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomer == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvProvider;
      TextView tvProvider = ViewBindings.findChildViewById(rootView, id);
      if (tvProvider == null) {
        break missingId;
      }

      id = R.id.tvRegion;
      TextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException, even after all
      // lookups succeed.
      return new EleActivitySelectInfoBinding((LinearLayout) rootView, btnContinue, titleBar,
          tvCustomTips, tvCustomer, tvDesc, tvProvider, tvRegion, tvTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
