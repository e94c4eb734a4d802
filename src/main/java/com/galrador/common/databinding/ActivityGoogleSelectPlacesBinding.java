/*
 * View binding of activity_google_select_places.xml (the place picker): the title bar, the search
 * field, the map's container, the address card and the search panel with its failed-search layout.
 */
package com.galrador.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galrador.toolbar.EcoToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.galrador.common.R;

/**
 * Holds typed references to the place picker's views so callers skip findViewById. Instances come
 * only from bind, which looks up each required view in a fixed order and throws if any is absent,
 * so every public field is final and non-null once an object exists. Both inflate overloads build
 * the layout from XML and pass its root to bind. The failed-search panel is held as its own nested
 * binding rather than as a bare view.
 */
public final class ActivityGoogleSelectPlacesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EcoToolbar titleBar;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final View maskView;

  @NonNull
  public final FloatingActionButton btnMyLocation;

  @NonNull
  public final LinearLayout selectAddressLayout;

  @NonNull
  public final TextView tvMainAddress;

  @NonNull
  public final TextView tvSubAddress;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final FrameLayout searchPanel;

  @NonNull
  public final LinearLayout resultLayout;

  @NonNull
  public final RecyclerView rvSearch;

  @NonNull
  public final TextView resultFooter;

  /**
   * A nested binding, not a view: its root is retryLayout.getRoot() and its button is
   * retryLayout.btnRetry.
   */
  @NonNull
  public final MapSearchRetryLayoutBinding retryLayout;

  /**
   * Private so that only bind creates instances, after it has checked each view; the constructor
   * just stores the references.
   */
  private ActivityGoogleSelectPlacesBinding(@NonNull LinearLayout rootView, @NonNull EcoToolbar titleBar, @NonNull EditText etSearch, @NonNull ImageView ivClear, @NonNull FrameLayout mapContainer, @NonNull View maskView, @NonNull FloatingActionButton btnMyLocation, @NonNull LinearLayout selectAddressLayout, @NonNull TextView tvMainAddress, @NonNull TextView tvSubAddress, @NonNull Button btnConfirm, @NonNull FrameLayout searchPanel, @NonNull LinearLayout resultLayout, @NonNull RecyclerView rvSearch, @NonNull TextView resultFooter, @NonNull MapSearchRetryLayoutBinding retryLayout) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.mapContainer = mapContainer;
    this.maskView = maskView;
    this.btnMyLocation = btnMyLocation;
    this.selectAddressLayout = selectAddressLayout;
    this.tvMainAddress = tvMainAddress;
    this.tvSubAddress = tvSubAddress;
    this.btnConfirm = btnConfirm;
    this.searchPanel = searchPanel;
    this.resultLayout = resultLayout;
    this.rvSearch = rvSearch;
    this.resultFooter = resultFooter;
    this.retryLayout = retryLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the top LinearLayout that bind was given, which contains the view of every field.
    return rootView;
  }

  @NonNull
  public static ActivityGoogleSelectPlacesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the result stays detached, and the root's layout_ attributes are not turned
    // into layout params, since there is no parent to read them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoogleSelectPlacesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches (false): parent, when given, only supplies layout params, and
    // attaching is done by addView below. A caller passing attachToParent true must pass a
    // non-null parent, otherwise addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_google_select_places, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoogleSelectPlacesBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so when a lookup comes back null it still names that
    // view for the message after the block.
    int id = 0;
    // Every break leaves this labelled block early and skips the return, so control reaches the
    // throw below; only a full set of views reaches the constructor.
    missingId: {
      id = R.id.titleBar;
      EcoToolbar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }
      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }
      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }
      id = R.id.maskView;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }
      id = R.id.btnMyLocation;
      FloatingActionButton btnMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnMyLocation == null) {
        break missingId;
      }
      id = R.id.selectAddressLayout;
      LinearLayout selectAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectAddressLayout == null) {
        break missingId;
      }
      id = R.id.tvMainAddress;
      TextView tvMainAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvMainAddress == null) {
        break missingId;
      }
      id = R.id.tvSubAddress;
      TextView tvSubAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvSubAddress == null) {
        break missingId;
      }
      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }
      id = R.id.searchPanel;
      FrameLayout searchPanel = ViewBindings.findChildViewById(rootView, id);
      if (searchPanel == null) {
        break missingId;
      }
      id = R.id.resultLayout;
      LinearLayout resultLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLayout == null) {
        break missingId;
      }
      id = R.id.rvSearch;
      RecyclerView rvSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvSearch == null) {
        break missingId;
      }
      id = R.id.resultFooter;
      TextView resultFooter = ViewBindings.findChildViewById(rootView, id);
      if (resultFooter == null) {
        break missingId;
      }
      id = R.id.retryLayout;
      // The included layout is fetched as a plain View and bound on its own; if it lacks btnRetry,
      // MapSearchRetryLayoutBinding.bind throws its own error naming that id instead of the one
      // below.
      View retryLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (retryLayoutView == null) {
        break missingId;
      }
      MapSearchRetryLayoutBinding retryLayout = MapSearchRetryLayoutBinding.bind(retryLayoutView);
      // The cast assumes the root is a LinearLayout; a root of another type fails here with a
      // ClassCastException.
      return new ActivityGoogleSelectPlacesBinding((LinearLayout) rootView, titleBar, etSearch, ivClear, mapContainer, maskView, btnMyLocation, selectAddressLayout, tvMainAddress, tvSubAddress, btnConfirm, searchPanel, resultLayout, rvSearch, resultFooter, retryLayout);
    }
    // getResourceName gives the full name, so a missing etSearch yields a message ending in the
    // form package:id/etSearch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
