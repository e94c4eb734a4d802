/*
 * Binds the efactivity_run_mode layout tree, holding typed references to a toolbar, a scroll view,
 * a linear layout, a plain View and six card views. The inflate overloads create the tree and pass
 * its root to bind. bind resolves all ten children in a fixed order before building anything, so a
 * binding either holds every reference or is never created, and a failure names the first id
 * missing in that order.
 */
package com.galrador.runmode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.efrunmode.card.EFRunModeBackupCard;
import com.galrador.efrunmode.card.EFRunModeDisconnectCard;
import com.galrador.efrunmode.card.EFRunModeScheduleTaskCard;
import com.galrador.efrunmode.card.EFRunModeSolarCard;
import com.galrador.efrunmode.card.EFRunModeTipCard;
import com.galrador.efrunmode.card.EFRunModeTouCard;
import com.galrador.runmode.R;
import com.galrador.widget.eftoolbar.EFToolbar;

public final class EfactivityRunModeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so only View methods are reachable through it without a cast.
   */
  @NonNull
  public final View disconnectAlpha;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ScrollView scrollMain;

  @NonNull
  public final EFToolbar toolbar;

  @NonNull
  public final EFRunModeBackupCard vBackup;

  @NonNull
  public final EFRunModeDisconnectCard vDisconnect;

  @NonNull
  public final EFRunModeScheduleTaskCard vSchedule;

  /**
   * Holds the view with id vSelf, which is typed as EFRunModeSolarCard.
   */
  @NonNull
  public final EFRunModeSolarCard vSelf;

  @NonNull
  public final EFRunModeTipCard vTip;

  @NonNull
  public final EFRunModeTouCard vTou;

  /**
   * Assigns all eleven references without checking them; callers normally go through bind, which
   * has already verified each one.
   */
  public EfactivityRunModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull View disconnectAlpha, @NonNull LinearLayout mainLayout,
      @NonNull ScrollView scrollMain, @NonNull EFToolbar toolbar,
      @NonNull EFRunModeBackupCard vBackup, @NonNull EFRunModeDisconnectCard vDisconnect,
      @NonNull EFRunModeScheduleTaskCard vSchedule, @NonNull EFRunModeSolarCard vSelf,
      @NonNull EFRunModeTipCard vTip, @NonNull EFRunModeTouCard vTou) {
    this.rootView = rootView;
    this.disconnectAlpha = disconnectAlpha;
    this.mainLayout = mainLayout;
    this.scrollMain = scrollMain;
    this.toolbar = toolbar;
    this.vBackup = vBackup;
    this.vDisconnect = vDisconnect;
    this.vSchedule = vSchedule;
    this.vSelf = vSelf;
    this.vTip = vTip;
    this.vTou = vTou;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EfactivityRunModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so no container layout params apply and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EfactivityRunModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be generated; actual attachment happens in
    // the next step and needs parent to be non-null.
    View root = inflater.inflate(R.layout.efactivity_run_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EfactivityRunModeBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in the order alphaDisconnect, llMain, svMain, toolbar, vBackup, vDisconnect,
      // vSchedule, vSelf, vTip, vTou, which fixes which id an error reports.
      id = R.id.alphaDisconnect;
      View disconnectAlpha = ViewBindings.findChildViewById(rootView, id);
      if (disconnectAlpha == null) {
        break missingId;
      }

      id = R.id.llMain;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.svMain;
      ScrollView scrollMain = ViewBindings.findChildViewById(rootView, id);
      if (scrollMain == null) {
        break missingId;
      }

      id = R.id.toolbar;
      EFToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vBackup;
      EFRunModeBackupCard vBackup = ViewBindings.findChildViewById(rootView, id);
      if (vBackup == null) {
        break missingId;
      }

      id = R.id.vDisconnect;
      EFRunModeDisconnectCard vDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (vDisconnect == null) {
        break missingId;
      }

      id = R.id.vSchedule;
      EFRunModeScheduleTaskCard vSchedule = ViewBindings.findChildViewById(rootView, id);
      if (vSchedule == null) {
        break missingId;
      }

      id = R.id.vSelf;
      EFRunModeSolarCard vSelf = ViewBindings.findChildViewById(rootView, id);
      if (vSelf == null) {
        break missingId;
      }

      id = R.id.vTip;
      EFRunModeTipCard vTip = ViewBindings.findChildViewById(rootView, id);
      if (vTip == null) {
        break missingId;
      }

      // If vTou alone were absent, the nine earlier lookups succeed, the break skips construction
      // and the exception names vTou.
      id = R.id.vTou;
      EFRunModeTouCard vTou = ViewBindings.findChildViewById(rootView, id);
      if (vTou == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup succeeds, so a wrong root
      // type surfaces after the id checks.
      return new EfactivityRunModeBinding((ConstraintLayout) rootView, disconnectAlpha, mainLayout,
          scrollMain, toolbar, vBackup, vDisconnect, vSchedule, vSelf, vTip, vTou);
    }
    // Reached only through a break, so id always holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
