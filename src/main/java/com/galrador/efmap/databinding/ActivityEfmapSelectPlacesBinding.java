/*
 * View binding of activity_efmap_select_places.xml (the efmap place picker): the map's container,
 * the title bar, the search mask, and the search area with its address card, field, results and
 * network error.
 */
package com.galrador.efmap.databinding;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galrador.toolbar.EcoToolbar;

import com.galrador.efmap.R;

/**
 * Final with a private constructor, so instances come only from inflate or bind, which find every
 * view before construction; each field is therefore set once.
 */
public final class ActivityEfmapSelectPlacesBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it is given to FrameLayout, so the layout's root must
   * be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final EcoToolbar titleBar;

  @NonNull
  public final View searchMask;

  @NonNull
  public final FrameLayout flSearchRoot;

  @NonNull
  public final ImageView ivMyLocation;

  @NonNull
  public final LinearLayout addressCard;

  @NonNull
  public final TextView tvMainAddress;

  @NonNull
  public final TextView tvSubAddress;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final TextView tvCancelSearch;

  @NonNull
  public final TextView searchTip;

  @NonNull
  public final View searchTipLine;

  @NonNull
  public final RecyclerView rvSearchResult;

  /**
   * A nested binding rather than a View; the error view itself is llNetworkError.getRoot() and its
   * button is llNetworkError.btnRetry.
   */
  @NonNull
  public final EfmapNetworkErrorLayoutBinding llNetworkError;

  /**
   * Private: every argument has already been found by bind, its only caller.
   */
  private ActivityEfmapSelectPlacesBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout mapContainer, @NonNull EcoToolbar titleBar, @NonNull View searchMask, @NonNull FrameLayout flSearchRoot, @NonNull ImageView ivMyLocation, @NonNull LinearLayout addressCard, @NonNull TextView tvMainAddress, @NonNull TextView tvSubAddress, @NonNull EditText etSearch, @NonNull TextView tvCancelSearch, @NonNull TextView searchTip, @NonNull View searchTipLine, @NonNull RecyclerView rvSearchResult, @NonNull EfmapNetworkErrorLayoutBinding llNetworkError) {
    this.rootView = rootView;
    this.mapContainer = mapContainer;
    this.titleBar = titleBar;
    this.searchMask = searchMask;
    this.flSearchRoot = flSearchRoot;
    this.ivMyLocation = ivMyLocation;
    this.addressCard = addressCard;
    this.tvMainAddress = tvMainAddress;
    this.tvSubAddress = tvSubAddress;
    this.etSearch = etSearch;
    this.tvCancelSearch = tvCancelSearch;
    this.searchTip = searchTip;
    this.searchTipLine = searchTipLine;
    this.rvSearchResult = rvSearchResult;
    this.llNetworkError = llNetworkError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEfmapSelectPlacesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the XML root's layout attributes have no container to produce
    // LayoutParams and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEfmapSelectPlacesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflated unattached and added by hand, because inflating with attach set would return
    // the parent instead of the layout's root, which bind needs; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_efmap_select_places, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEfmapSelectPlacesBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; each break follows its assignment, so after the block it names
    // the view that was not found.
    int id = 0;
    // Labelled block: the success path returns from inside it, and any missing view breaks out to
    // the exception below; views are looked up in this order, so only the first missing one is
    // reported.
    missingId: {
      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }
      id = R.id.titleBar;
      EcoToolbar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.searchMask;
      View searchMask = ViewBindings.findChildViewById(rootView, id);
      if (searchMask == null) {
        break missingId;
      }
      id = R.id.flSearchRoot;
      FrameLayout flSearchRoot = ViewBindings.findChildViewById(rootView, id);
      if (flSearchRoot == null) {
        break missingId;
      }
      id = R.id.ivMyLocation;
      ImageView ivMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivMyLocation == null) {
        break missingId;
      }
      id = R.id.addressCard;
      LinearLayout addressCard = ViewBindings.findChildViewById(rootView, id);
      if (addressCard == null) {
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
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }
      id = R.id.tvCancelSearch;
      TextView tvCancelSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelSearch == null) {
        break missingId;
      }
      id = R.id.searchTip;
      TextView searchTip = ViewBindings.findChildViewById(rootView, id);
      if (searchTip == null) {
        break missingId;
      }
      id = R.id.searchTipLine;
      View searchTipLine = ViewBindings.findChildViewById(rootView, id);
      if (searchTipLine == null) {
        break missingId;
      }
      id = R.id.rvSearchResult;
      RecyclerView rvSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResult == null) {
        break missingId;
      }
      id = R.id.llNetworkError;
      // Found as a plain View and handed to the nested binding's bind, which throws the same kind
      // of exception if its own btnRetry is absent.
      View llNetworkErrorView = ViewBindings.findChildViewById(rootView, id);
      if (llNetworkErrorView == null) {
        break missingId;
      }
      EfmapNetworkErrorLayoutBinding llNetworkError = EfmapNetworkErrorLayoutBinding.bind(llNetworkErrorView);
      // The cast relies on the root being a FrameLayout; a different root type throws
      // ClassCastException here.
      return new ActivityEfmapSelectPlacesBinding((FrameLayout) rootView, mapContainer, titleBar, searchMask, flSearchRoot, ivMyLocation, addressCard, tvMainAddress, tvSubAddress, etSearch, tvCancelSearch, searchTip, searchTipLine, rvSearchResult, llNetworkError);
    }
    // getResourceName gives the full name in the form package:id/etSearch, so the message shows
    // which id the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
