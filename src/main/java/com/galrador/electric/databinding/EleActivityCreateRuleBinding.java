/*
 * Wraps the ele_activity_create_rule layout, whose ConstraintLayout root holds a button, a
 * RecyclerView, a nested error layout and a toolbar. inflate always inflates the layout detached,
 * may then add its root to the given parent, and calls bind. bind resolves each child by ID in
 * field order and throws, naming the first ID not found, so every field of a returned instance is
 * non-null. The netWorkError child is wrapped in its own EleLayoutNetworkErrorBinding.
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

import com.galrador.button.EcoButton;
import com.galrador.electric.R;
import com.galrador.toolbar.EcoToolbar;

public final class EleActivityCreateRuleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EcoButton btnCreate;

  @NonNull
  public final RecyclerView listView;

  /**
   * Holds the nested layout's binding, not its root View; reach the error views through it.
   */
  @NonNull
  public final EleLayoutNetworkErrorBinding netWorkError;

  @NonNull
  public final EcoToolbar titleBar;

  public EleActivityCreateRuleBinding(@NonNull ConstraintLayout rootView,
      @NonNull EcoButton btnCreate, @NonNull RecyclerView listView,
      @NonNull EleLayoutNetworkErrorBinding netWorkError, @NonNull EcoToolbar titleBar) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.listView = listView;
    this.netWorkError = netWorkError;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EleActivityCreateRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EleActivityCreateRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the layout root is returned; the parent only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.ele_activity_create_rule, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EleActivityCreateRuleBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so a break leaves it naming the missing view.
    int id;
    missingId: {
      id = R.id.btnCreate;
      EcoButton btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.netWorkError;
      // Kept as a plain View so the null check happens before it is wrapped in the nested binding.
      View netWorkError = ViewBindings.findChildViewById(rootView, id);
      if (netWorkError == null) {
        break missingId;
      }
      EleLayoutNetworkErrorBinding binding_netWorkError = EleLayoutNetworkErrorBinding.bind(netWorkError);

      id = R.id.titleBar;
      EcoToolbar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a root of another type throws ClassCastException
      // instead of the missing-view error.
      return new EleActivityCreateRuleBinding((ConstraintLayout) rootView, btnCreate, listView,
          binding_netWorkError, titleBar);
    }
    // The resource name, for example package:id/titleBar, makes the message readable where the
    // numeric ID would not be.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
