/*
 * Holds the three child views of the meter connection screen, a list, a toolbar and a description
 * text, under a LinearLayout root. inflate builds the layout and passes its root to bind, which
 * finds each view by id and throws, naming the first view that is missing.
 */
package com.galrador.ft308module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.ft308module.R;
import com.galrador.toolbar.EcoToolbar;

public final class FtActivityConnectMeterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final EcoToolbar toolbar;

  @NonNull
  public final TextView tvConnectDesc;

  public FtActivityConnectMeterBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listView, @NonNull EcoToolbar toolbar,
      @NonNull TextView tvConnectDesc) {
    this.rootView = rootView;
    this.listView = listView;
    this.toolbar = toolbar;
    this.tvConnectDesc = tvConnectDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FtActivityConnectMeterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FtActivityConnectMeterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root itself; it is added to
    // parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.ft_activity_connect_meter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FtActivityConnectMeterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null, leaving that view's id in id for the
    // message.
    missingId: {
      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EcoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvConnectDesc;
      TextView tvConnectDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectDesc == null) {
        break missingId;
      }

      // The root itself is cast, not looked up, so a layout whose root is not a LinearLayout fails
      // here with ClassCastException.
      return new FtActivityConnectMeterBinding((LinearLayout) rootView, listView, toolbar,
          tvConnectDesc);
    }
    // NullPointerException is thrown although no reference was dereferenced; the resource name
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
