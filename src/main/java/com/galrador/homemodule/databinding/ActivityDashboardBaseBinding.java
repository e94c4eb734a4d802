/*
 * Holds the views of activity_dashboard_base: the back button, the title row that opens the type
 * choice (title and arrow) and the pager of the dashboard's tabs.
 */
package com.galrador.homemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.galrador.homemodule.R;

/**
 * Binds activity_dashboard_base by hand. inflate builds the view tree, and the private constructor
 * looks up each child by id once and keeps it in a final field. getRoot returns that inflated
 * root.
 */
public final class ActivityDashboardBaseBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  @NonNull
  public final ImageView ivBack;
  @NonNull
  public final View tabSwitcher;
  @NonNull
  public final TextView tvTitle;
  @NonNull
  public final ImageView ivArrow;
  @NonNull
  public final ViewPager2 viewPager;

  private ActivityDashboardBaseBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.ivBack = rootView.findViewById(R.id.ivBack);
    this.tabSwitcher = rootView.findViewById(R.id.tabSwitcher);
    this.tvTitle = rootView.findViewById(R.id.tvTitle);
    this.ivArrow = rootView.findViewById(R.id.ivArrow);
    this.viewPager = rootView.findViewById(R.id.viewPager);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not applied at inflation.
   * findViewById returns null for any id missing from this layout.
   */
  @NonNull
  public static ActivityDashboardBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return new ActivityDashboardBaseBinding(inflater.inflate(R.layout.activity_dashboard_base, null, false));
  }
}
