/*
 * Binds the select-date layout to typed view references. inflate builds the view tree from
 * R.layout.ele_activity_select_date and passes its root to bind. bind finds five required children
 * by id and hands them, with the root cast to NestedScrollView, to the constructor. Callers either
 * inflate fresh views or call bind on a root that is already inflated, then use getRoot as the
 * screen content and the fields to reach its parts.
 */
package com.galrador.electric.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.button.EcoButton;
import com.galrador.electric.R;
import com.galrador.electric.view.EffectiveDatePickerView2;
import com.galrador.toolbar.EcoToolbar;

public final class EleActivitySelectDateBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final EcoButton btnContinue;

  @NonNull
  public final EffectiveDatePickerView2 datePickView;

  @NonNull
  public final EcoToolbar titleBar;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the references without checking them. Only bind guarantees that none is null, so code
   * that calls this constructor directly takes on that duty.
   */
  public EleActivitySelectDateBinding(@NonNull NestedScrollView rootView,
      @NonNull EcoButton btnContinue, @NonNull EffectiveDatePickerView2 datePickView,
      @NonNull EcoToolbar titleBar, @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.datePickView = datePickView;
    this.titleBar = titleBar;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EleActivitySelectDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EleActivitySelectDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned View is the layout root rather than the
    // parent. The parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.ele_activity_select_date, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EleActivitySelectDateBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that failed. For
    // example, if btnContinue is found but datePickView is absent, the message names
    // datePickView's resource.
    missingId: {
      id = R.id.btnContinue;
      EcoButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.datePickView;
      EffectiveDatePickerView2 datePickView = ViewBindings.findChildViewById(rootView, id);
      if (datePickView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      EcoToolbar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // If the bound view is not a NestedScrollView, this cast throws ClassCastException, even
      // though every child was found.
      return new EleActivitySelectDateBinding((NestedScrollView) rootView, btnContinue,
          datePickView, titleBar, tvDesc, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
