/*
 * Holds typed references to every view of the Ethernet settings layout, which has a LinearLayout
 * root and nests a LayoutNetLoadingFailedBinding for its loading error area. The inflate overloads
 * inflate that layout and pass the root to bind. bind looks up each required child by id in a
 * fixed order and either returns a binding holding them all or throws on the first one absent. The
 * fields are final and set once in the constructor, so a binding reflects the view tree as it was
 * when bound.
 */
package com.galrador.synchronous.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.button.EcoButton;
import com.galrador.synchronous.R;
import com.galrador.toolbar.EcoToolbar;

public final class ActivityEthernetSettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EcoButton btnFinish;

  @NonNull
  public final EcoButton btnRetry;

  @NonNull
  public final EditText etDNS1;

  @NonNull
  public final EditText etDNS2;

  @NonNull
  public final EditText etGetway;

  @NonNull
  public final EditText etIpAddress;

  @NonNull
  public final EditText etNetMask;

  @NonNull
  public final ImageView ivAbnormal;

  @NonNull
  public final LinearLayout llAbnormal;

  @NonNull
  public final LinearLayout llIPSetting;

  @NonNull
  public final LinearLayout llNetSetting;

  /**
   * A nested binding for the included error layout rather than a plain view, so that layout's own
   * child views are reached through it.
   */
  @NonNull
  public final LayoutNetLoadingFailedBinding loadingErrorView;

  @NonNull
  public final FrameLayout settingContainer;

  @NonNull
  public final EcoToolbar toolbar;

  @NonNull
  public final TextView tvAbnormal;

  @NonNull
  public final TextView tvDns1AddTip;

  @NonNull
  public final TextView tvDns2AddTip;

  @NonNull
  public final TextView tvGateWayAddTip;

  @NonNull
  public final TextView tvIpAddTip;

  @NonNull
  public final TextView tvNetMode;

  @NonNull
  public final TextView tvSubNetAddTip;

  /**
   * Does no checking of its own; bind is the path that ensures every argument was found in the
   * tree.
   */
  public ActivityEthernetSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull EcoButton btnFinish, @NonNull EcoButton btnRetry, @NonNull EditText etDNS1,
      @NonNull EditText etDNS2, @NonNull EditText etGetway, @NonNull EditText etIpAddress,
      @NonNull EditText etNetMask, @NonNull ImageView ivAbnormal, @NonNull LinearLayout llAbnormal,
      @NonNull LinearLayout llIPSetting, @NonNull LinearLayout llNetSetting,
      @NonNull LayoutNetLoadingFailedBinding loadingErrorView, @NonNull FrameLayout settingContainer,
      @NonNull EcoToolbar toolbar, @NonNull TextView tvAbnormal, @NonNull TextView tvDns1AddTip,
      @NonNull TextView tvDns2AddTip, @NonNull TextView tvGateWayAddTip,
      @NonNull TextView tvIpAddTip, @NonNull TextView tvNetMode,
      @NonNull TextView tvSubNetAddTip) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.btnRetry = btnRetry;
    this.etDNS1 = etDNS1;
    this.etDNS2 = etDNS2;
    this.etGetway = etGetway;
    this.etIpAddress = etIpAddress;
    this.etNetMask = etNetMask;
    this.ivAbnormal = ivAbnormal;
    this.llAbnormal = llAbnormal;
    this.llIPSetting = llIPSetting;
    this.llNetSetting = llNetSetting;
    this.loadingErrorView = loadingErrorView;
    this.settingContainer = settingContainer;
    this.toolbar = toolbar;
    this.tvAbnormal = tvAbnormal;
    this.tvDns1AddTip = tvDns1AddTip;
    this.tvDns2AddTip = tvDns2AddTip;
    this.tvGateWayAddTip = tvGateWayAddTip;
    this.tvIpAddTip = tvIpAddTip;
    this.tvNetMode = tvNetMode;
    this.tvSubNetAddTip = tvSubNetAddTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEthernetSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes from the XML are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEthernetSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attachToParent is true, so the parent still supplies layout
    // params for the root; the view is then added by hand. A null parent with attachToParent true
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_ethernet_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEthernetSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before searching, so when a lookup comes back null and
    // breaks out of this block, id still names the missing view. Lookups run in this order and
    // stop at the first absence. For example, if etGetway is absent, the views listed after it are
    // never looked up and the error names etGetway.
    missingId: {
      id = R.id.btnFinish;
      // findChildViewById searches the descendants of rootView for the id.
      EcoButton btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      EcoButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.etDNS1;
      EditText etDNS1 = ViewBindings.findChildViewById(rootView, id);
      if (etDNS1 == null) {
        break missingId;
      }

      id = R.id.etDNS2;
      EditText etDNS2 = ViewBindings.findChildViewById(rootView, id);
      if (etDNS2 == null) {
        break missingId;
      }

      id = R.id.etGetway;
      EditText etGetway = ViewBindings.findChildViewById(rootView, id);
      if (etGetway == null) {
        break missingId;
      }

      id = R.id.etIpAddress;
      EditText etIpAddress = ViewBindings.findChildViewById(rootView, id);
      if (etIpAddress == null) {
        break missingId;
      }

      id = R.id.etNetMask;
      EditText etNetMask = ViewBindings.findChildViewById(rootView, id);
      if (etNetMask == null) {
        break missingId;
      }

      id = R.id.ivAbnormal;
      ImageView ivAbnormal = ViewBindings.findChildViewById(rootView, id);
      if (ivAbnormal == null) {
        break missingId;
      }

      id = R.id.llAbnormal;
      LinearLayout llAbnormal = ViewBindings.findChildViewById(rootView, id);
      if (llAbnormal == null) {
        break missingId;
      }

      id = R.id.llIPSetting;
      LinearLayout llIPSetting = ViewBindings.findChildViewById(rootView, id);
      if (llIPSetting == null) {
        break missingId;
      }

      id = R.id.llNetSetting;
      LinearLayout llNetSetting = ViewBindings.findChildViewById(rootView, id);
      if (llNetSetting == null) {
        break missingId;
      }

      id = R.id.loadingErrorView;
      View loadingErrorView = ViewBindings.findChildViewById(rootView, id);
      if (loadingErrorView == null) {
        break missingId;
      }
      // The found view is wrapped by LayoutNetLoadingFailedBinding.bind, so the field exposes the
      // included layout's children as a binding.
      LayoutNetLoadingFailedBinding binding_loadingErrorView = LayoutNetLoadingFailedBinding.bind(loadingErrorView);

      id = R.id.settingContainer;
      FrameLayout settingContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EcoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAbnormal;
      TextView tvAbnormal = ViewBindings.findChildViewById(rootView, id);
      if (tvAbnormal == null) {
        break missingId;
      }

      id = R.id.tvDns1AddTip;
      TextView tvDns1AddTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDns1AddTip == null) {
        break missingId;
      }

      id = R.id.tvDns2AddTip;
      TextView tvDns2AddTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDns2AddTip == null) {
        break missingId;
      }

      id = R.id.tvGateWayAddTip;
      TextView tvGateWayAddTip = ViewBindings.findChildViewById(rootView, id);
      if (tvGateWayAddTip == null) {
        break missingId;
      }

      id = R.id.tvIpAddTip;
      TextView tvIpAddTip = ViewBindings.findChildViewById(rootView, id);
      if (tvIpAddTip == null) {
        break missingId;
      }

      id = R.id.tvNetMode;
      TextView tvNetMode = ViewBindings.findChildViewById(rootView, id);
      if (tvNetMode == null) {
        break missingId;
      }

      id = R.id.tvSubNetAddTip;
      TextView tvSubNetAddTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSubNetAddTip == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; the argument order must match the
      // constructor's parameter order.
      return new ActivityEthernetSettingsBinding((LinearLayout) rootView, btnFinish, btnRetry,
          etDNS1, etDNS2, etGetway, etIpAddress, etNetMask, ivAbnormal, llAbnormal, llIPSetting,
          llNetSetting, binding_loadingErrorView, settingContainer, toolbar, tvAbnormal, tvDns1AddTip,
          tvDns2AddTip, tvGateWayAddTip, tvIpAddTip, tvNetMode, tvSubNetAddTip);
    }
    // getResourceName turns the numeric id into its full resource name for the message, in the
    // form package:id/etGetway. It throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so callers catching a layout mismatch
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
