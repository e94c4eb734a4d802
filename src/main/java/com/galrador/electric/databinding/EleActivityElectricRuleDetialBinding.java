/*
 * Wraps the ele_activity_electric_rule_detial layout, whose ConstraintLayout root holds a custom
 * default view, a nested error layout, a RecyclerView, a tiered preview view and a toolbar.
 * inflate always inflates the layout detached, may then add its root to a parent, and hands it to
 * bind. bind resolves each child by ID in field order and throws, naming the first ID not found,
 * so every field of a returned instance is non-null. The icNetworkError child is wrapped in its
 * own UserModuleCreditNetworkErrorLayoutBinding, the same type the main electric screen uses for
 * its netError field.
 */
package com.galrador.electric.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.electric.R;
import com.galrador.electric.view.EleTieredPreviewView;
import com.galrador.electric.view.ElectricDefaultView;
import com.galrador.toolbar.EcoToolbar;
import com.galrador.widgetmodule.databinding.UserModuleCreditNetworkErrorLayoutBinding;

public final class EleActivityElectricRuleDetialBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ElectricDefaultView addRuleView;

  /**
   * A nested binding rather than a View; the error layout's children are reached through its
   * fields.
   */
  @NonNull
  public final UserModuleCreditNetworkErrorLayoutBinding icNetworkError;

  @NonNull
  public final RecyclerView llRules;

  @NonNull
  public final EleTieredPreviewView tieredPreview;

  @NonNull
  public final EcoToolbar titleBar;

  public EleActivityElectricRuleDetialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ElectricDefaultView addRuleView,
      @NonNull UserModuleCreditNetworkErrorLayoutBinding icNetworkError,
      @NonNull RecyclerView llRules, @NonNull EleTieredPreviewView tieredPreview,
      @NonNull EcoToolbar titleBar) {
    this.rootView = rootView;
    this.addRuleView = addRuleView;
    this.icNetworkError = icNetworkError;
    this.llRules = llRules;
    this.tieredPreview = tieredPreview;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EleActivityElectricRuleDetialBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root; the caller is responsible for adding it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EleActivityElectricRuleDetialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout root comes back; a non-null parent only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.ele_activity_electric_rule_detial, parent, false);
    // Needs a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EleActivityElectricRuleDetialBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so the error path can name the view that was not found.
    int id;
    missingId: {
      id = R.id.addRuleView;
      ElectricDefaultView addRuleView = ViewBindings.findChildViewById(rootView, id);
      if (addRuleView == null) {
        break missingId;
      }

      id = R.id.icNetworkError;
      // Found as a plain View so the null check precedes wrapping it in the nested binding.
      View icNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (icNetworkError == null) {
        break missingId;
      }
      UserModuleCreditNetworkErrorLayoutBinding binding_icNetworkError = UserModuleCreditNetworkErrorLayoutBinding.bind(icNetworkError);

      id = R.id.llRules;
      RecyclerView llRules = ViewBindings.findChildViewById(rootView, id);
      if (llRules == null) {
        break missingId;
      }

      id = R.id.tieredPreview;
      EleTieredPreviewView tieredPreview = ViewBindings.findChildViewById(rootView, id);
      if (tieredPreview == null) {
        break missingId;
      }

      id = R.id.titleBar;
      EcoToolbar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Casting the root means a non-ConstraintLayout root throws ClassCastException rather than
      // the missing-view error.
      return new EleActivityElectricRuleDetialBinding((ConstraintLayout) rootView, addRuleView,
          binding_icNetworkError, llRules, tieredPreview, titleBar);
    }
    // Converts the ID to a name such as package:id/llRules so the failure names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
