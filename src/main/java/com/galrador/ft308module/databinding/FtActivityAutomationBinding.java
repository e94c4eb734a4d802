/*
 * Holds typed references to the views of the automation screen layout, looked up once by id so
 * callers use fields instead of repeated lookups. Instances come from inflate, which builds the
 * layout, or from bind on a root that is already inflated. Both routes end in bind, which checks
 * every required view and throws if any is absent. The root must be a LinearLayout, since bind
 * casts it.
 */
package com.galrador.ft308module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.ft308module.R;
import com.galrador.toolbar.EcoToolbar;

public final class FtActivityAutomationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clScheduledHeatTiming;

  @NonNull
  public final ConstraintLayout clScheduledTiming;

  @NonNull
  public final LinearLayout llTaskList;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final EcoToolbar toolbar;

  @NonNull
  public final TextView tvRecommend;

  @NonNull
  public final AppCompatTextView tvScheduledTimingTitle;

  public FtActivityAutomationBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clScheduledHeatTiming, @NonNull ConstraintLayout clScheduledTiming,
      @NonNull LinearLayout llTaskList, @NonNull RecyclerView rvList,
      @NonNull EcoToolbar toolbar, @NonNull TextView tvRecommend,
      @NonNull AppCompatTextView tvScheduledTimingTitle) {
    this.rootView = rootView;
    this.clScheduledHeatTiming = clScheduledHeatTiming;
    this.clScheduledTiming = clScheduledTiming;
    this.llTaskList = llTaskList;
    this.rvList = rvList;
    this.toolbar = toolbar;
    this.tvRecommend = tvRecommend;
    this.tvScheduledTimingTitle = tvScheduledTimingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FtActivityAutomationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container and the view
    // comes back detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FtActivityAutomationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView afterwards rather than by the inflater, because an attaching
    // inflate returns the parent; this way bind always receives the layout root itself.
    View root = inflater.inflate(R.layout.ft_activity_automation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FtActivityAutomationBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that it still holds the id of the failed lookup
    // after a break.
    int id;
    // Views are checked in a fixed order and the first absent one ends the search, so later
    // missing views are not reported.
    missingId: {
      id = R.id.clScheduledHeatTiming;
      ConstraintLayout clScheduledHeatTiming = ViewBindings.findChildViewById(rootView, id);
      if (clScheduledHeatTiming == null) {
        break missingId;
      }

      id = R.id.clScheduledTiming;
      ConstraintLayout clScheduledTiming = ViewBindings.findChildViewById(rootView, id);
      if (clScheduledTiming == null) {
        break missingId;
      }

      id = R.id.llTaskList;
      LinearLayout llTaskList = ViewBindings.findChildViewById(rootView, id);
      if (llTaskList == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EcoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvRecommend;
      TextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      id = R.id.tvScheduledTimingTitle;
      AppCompatTextView tvScheduledTimingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduledTimingTitle == null) {
        break missingId;
      }

      // Reached only when all seven child views were found; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new FtActivityAutomationBinding((LinearLayout) rootView, clScheduledHeatTiming,
          clScheduledTiming, llTaskList, rvList, toolbar, tvRecommend, tvScheduledTimingTitle);
    }
    // getResourceName turns the numeric id into its full resource name so the exception message
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
