/*
 * Holds the views of space_base_fragment: the content column (llContent) with the total header,
 * the source title and rows, and the bottom row.
 */
package com.galrador.homemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galrador.homemodule.R;
import com.galrador.widget.efdashboard.tableheader.ui.EFDashboardTableHeaderSingle;

/**
 * Binds space_base_fragment. inflate makes the LinearLayout root, which is both llContent and
 * getRoot, and the constructor finds the table header, the source title, and the source and bottom
 * rows by id once.
 */
public final class SpaceBaseFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout llContent;
  @NonNull
  public final EFDashboardTableHeaderSingle tableHeader;
  @NonNull
  public final TextView tvSourceTitle;
  @NonNull
  public final LinearLayout llSource;
  @NonNull
  public final LinearLayout llBottom;

  private SpaceBaseFragmentBinding(@NonNull LinearLayout rootView) {
    this.llContent = rootView;
    this.tableHeader = rootView.findViewById(R.id.tableHeader);
    this.tvSourceTitle = rootView.findViewById(R.id.tvSourceTitle);
    this.llSource = rootView.findViewById(R.id.llSource);
    this.llBottom = rootView.findViewById(R.id.llBottom);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return llContent;
  }

  @NonNull
  public static SpaceBaseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params; the root is added through
    // addView only when attachToParent is set. The cast needs the layout's root to be a
    // LinearLayout.
    View root = inflater.inflate(R.layout.space_base_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new SpaceBaseFragmentBinding((LinearLayout) root);
  }
}
