/*
 * Holds typed references to the views of the automation detail screen: two radio groups with their
 * radio buttons, a week view, date and time texts with an error tip, a delete row and a state
 * label. inflate builds the layout and hands its root to bind. bind looks up all fifteen child
 * views by id in a fixed order and either returns a binding holding all of them or throws, naming
 * the first id it could not find. The fields are final and non-null once built, so callers may use
 * them without null checks.
 */
package com.galrador.ft308module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.automation.WeekView;
import com.galrador.ft308module.R;
import com.galrador.toolbar.EcoToolbar;

public final class FtActivityAutomationDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTimePointLayout;

  @NonNull
  public final LinearLayout llTimingTaskDel;

  @NonNull
  public final RadioButton rbSterilize;

  @NonNull
  public final RadioButton rbTimingRepeatDay;

  @NonNull
  public final RadioButton rbTimingRepeatOnce;

  @NonNull
  public final RadioButton rbTimingRepeatWeek;

  @NonNull
  public final RadioGroup rgTimingRepeatType;

  @NonNull
  public final RadioGroup rgTimingType;

  @NonNull
  public final EcoToolbar toolbar;

  @NonNull
  public final TextView tvTimingOnceDate;

  @NonNull
  public final TextView tvTimingPoint;

  @NonNull
  public final TextView tvTimingPointErrTip;

  @NonNull
  public final TextView tvTimingTaskDel;

  @NonNull
  public final TextView tvTimingTaskState;

  @NonNull
  public final WeekView wvTimingWeekDate;

  /**
   * The constructor only stores references and checks nothing, so the non-null guarantee comes
   * from bind.
   */
  public FtActivityAutomationDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llTimePointLayout, @NonNull LinearLayout llTimingTaskDel,
      @NonNull RadioButton rbSterilize, @NonNull RadioButton rbTimingRepeatDay,
      @NonNull RadioButton rbTimingRepeatOnce, @NonNull RadioButton rbTimingRepeatWeek,
      @NonNull RadioGroup rgTimingRepeatType, @NonNull RadioGroup rgTimingType,
      @NonNull EcoToolbar toolbar, @NonNull TextView tvTimingOnceDate,
      @NonNull TextView tvTimingPoint, @NonNull TextView tvTimingPointErrTip,
      @NonNull TextView tvTimingTaskDel, @NonNull TextView tvTimingTaskState,
      @NonNull WeekView wvTimingWeekDate) {
    this.rootView = rootView;
    this.llTimePointLayout = llTimePointLayout;
    this.llTimingTaskDel = llTimingTaskDel;
    this.rbSterilize = rbSterilize;
    this.rbTimingRepeatDay = rbTimingRepeatDay;
    this.rbTimingRepeatOnce = rbTimingRepeatOnce;
    this.rbTimingRepeatWeek = rbTimingRepeatWeek;
    this.rgTimingRepeatType = rgTimingRepeatType;
    this.rgTimingType = rgTimingType;
    this.toolbar = toolbar;
    this.tvTimingOnceDate = tvTimingOnceDate;
    this.tvTimingPoint = tvTimingPoint;
    this.tvTimingPointErrTip = tvTimingPointErrTip;
    this.tvTimingTaskDel = tvTimingTaskDel;
    this.tvTimingTaskState = tvTimingTaskState;
    this.wvTimingWeekDate = wvTimingWeekDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FtActivityAutomationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root comes back detached and its layout params are
    // not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FtActivityAutomationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through addView after inflation rather than through the inflater, because
    // an attaching inflate returns the parent; bind therefore always receives the layout root.
    View root = inflater.inflate(R.layout.ft_activity_automation_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FtActivityAutomationDetailBinding bind(@NonNull View rootView) {
    // id lives outside the labelled block so it still holds the id of the lookup that failed after
    // a break.
    int id;
    // Each lookup either binds a local or breaks out. With fifteen views checked in order, a
    // layout missing both llTimingTaskDel and tvTimingPoint reports only llTimingTaskDel.
    missingId: {
      id = R.id.llTimePointLayout;
      LinearLayout llTimePointLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTimePointLayout == null) {
        break missingId;
      }

      id = R.id.llTimingTaskDel;
      LinearLayout llTimingTaskDel = ViewBindings.findChildViewById(rootView, id);
      if (llTimingTaskDel == null) {
        break missingId;
      }

      // findChildViewById searches below the root, so these views may sit at any depth under it.
      id = R.id.rbSterilize;
      RadioButton rbSterilize = ViewBindings.findChildViewById(rootView, id);
      if (rbSterilize == null) {
        break missingId;
      }

      id = R.id.rbTimingRepeatDay;
      RadioButton rbTimingRepeatDay = ViewBindings.findChildViewById(rootView, id);
      if (rbTimingRepeatDay == null) {
        break missingId;
      }

      id = R.id.rbTimingRepeatOnce;
      RadioButton rbTimingRepeatOnce = ViewBindings.findChildViewById(rootView, id);
      if (rbTimingRepeatOnce == null) {
        break missingId;
      }

      id = R.id.rbTimingRepeatWeek;
      RadioButton rbTimingRepeatWeek = ViewBindings.findChildViewById(rootView, id);
      if (rbTimingRepeatWeek == null) {
        break missingId;
      }

      id = R.id.rgTimingRepeatType;
      RadioGroup rgTimingRepeatType = ViewBindings.findChildViewById(rootView, id);
      if (rgTimingRepeatType == null) {
        break missingId;
      }

      id = R.id.rgTimingType;
      RadioGroup rgTimingType = ViewBindings.findChildViewById(rootView, id);
      if (rgTimingType == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EcoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTimingOnceDate;
      TextView tvTimingOnceDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTimingOnceDate == null) {
        break missingId;
      }

      id = R.id.tvTimingPoint;
      TextView tvTimingPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvTimingPoint == null) {
        break missingId;
      }

      id = R.id.tvTimingPointErrTip;
      TextView tvTimingPointErrTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTimingPointErrTip == null) {
        break missingId;
      }

      id = R.id.tvTimingTaskDel;
      TextView tvTimingTaskDel = ViewBindings.findChildViewById(rootView, id);
      if (tvTimingTaskDel == null) {
        break missingId;
      }

      id = R.id.tvTimingTaskState;
      TextView tvTimingTaskState = ViewBindings.findChildViewById(rootView, id);
      if (tvTimingTaskState == null) {
        break missingId;
      }

      id = R.id.wvTimingWeekDate;
      WeekView wvTimingWeekDate = ViewBindings.findChildViewById(rootView, id);
      if (wvTimingWeekDate == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the root to be a LinearLayout.
      return new FtActivityAutomationDetailBinding((LinearLayout) rootView, llTimePointLayout,
          llTimingTaskDel, rbSterilize, rbTimingRepeatDay, rbTimingRepeatOnce, rbTimingRepeatWeek,
          rgTimingRepeatType, rgTimingType, toolbar, tvTimingOnceDate, tvTimingPoint,
          tvTimingPointErrTip, tvTimingTaskDel, tvTimingTaskState, wvTimingWeekDate);
    }
    // The message carries the resource name of the first missing view, in the form
    // package:id/name. The exception type is NullPointerException even though nothing was
    // dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
