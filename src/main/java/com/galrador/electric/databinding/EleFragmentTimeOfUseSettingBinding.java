/*
 * Binds the time-of-use settings layout, whose ConstraintLayout root holds week, date and season
 * picker views, a nested scroll view and a toolbar. inflate loads the layout and always routes its
 * root through bind. bind resolves the five children in a fixed order and stores them in final
 * fields for the owning screen. If any child is missing, construction stops and a
 * NullPointerException names the missing ID.
 */
package com.galrador.electric.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.common.scroll.EcoNestedScrollView;
import com.galrador.electric.R;
import com.galrador.electric.view.EffectiveDatePickerView;
import com.galrador.electric.view.EffectiveWeekPickerView;
import com.galrador.electric.view.EleSeasonPickerView;
import com.galrador.toolbar.EcoToolbar;

public final class EleFragmentTimeOfUseSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EffectiveWeekPickerView effectWeekView;

  @NonNull
  public final EffectiveDatePickerView effectiveDataView;

  @NonNull
  public final EleSeasonPickerView effectiveSeasonView;

  /**
   * Taken from R.id.llStep1; it is a nested scroll view, not a LinearLayout.
   */
  @NonNull
  public final EcoNestedScrollView llStep1;

  @NonNull
  public final EcoToolbar titleBar;

  public EleFragmentTimeOfUseSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull EffectiveWeekPickerView effectWeekView,
      @NonNull EffectiveDatePickerView effectiveDataView,
      @NonNull EleSeasonPickerView effectiveSeasonView, @NonNull EcoNestedScrollView llStep1,
      @NonNull EcoToolbar titleBar) {
    this.rootView = rootView;
    this.effectWeekView = effectWeekView;
    this.effectiveDataView = effectiveDataView;
    this.effectiveSeasonView = effectiveSeasonView;
    this.llStep1 = llStep1;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EleFragmentTimeOfUseSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EleFragmentTimeOfUseSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout params can be generated from it. Attaching is
    // done separately by addView, which fails if parent is null and attachToParent is true.
    View root = inflater.inflate(R.layout.ele_fragment_time_of_use_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EleFragmentTimeOfUseSettingBinding bind(@NonNull View rootView) {
    // Tracks the ID under lookup so that the throw after the labelled block can report it.
    int id;
    missingId: {
      // Lookups run in field order. If both the week and season pickers are missing, only
      // effectWeekView's ID is reported, because the first failed lookup breaks out at once.
      id = R.id.effectWeekView;
      EffectiveWeekPickerView effectWeekView = ViewBindings.findChildViewById(rootView, id);
      if (effectWeekView == null) {
        break missingId;
      }

      id = R.id.effectiveDataView;
      EffectiveDatePickerView effectiveDataView = ViewBindings.findChildViewById(rootView, id);
      if (effectiveDataView == null) {
        break missingId;
      }

      id = R.id.effectiveSeasonView;
      EleSeasonPickerView effectiveSeasonView = ViewBindings.findChildViewById(rootView, id);
      if (effectiveSeasonView == null) {
        break missingId;
      }

      id = R.id.llStep1;
      EcoNestedScrollView llStep1 = ViewBindings.findChildViewById(rootView, id);
      if (llStep1 == null) {
        break missingId;
      }

      id = R.id.titleBar;
      EcoToolbar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reaching this line means all five lookups returned non-null. The cast requires the layout
      // root to be a ConstraintLayout.
      return new EleFragmentTimeOfUseSettingBinding((ConstraintLayout) rootView, effectWeekView,
          effectiveDataView, effectiveSeasonView, llStep1, titleBar);
    }
    // For example, a layout without the scroll view leaves id as R.id.llStep1, and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
