/*
 * Connects UpdateActivity's annotated fields to views in its layout and sends clicks on the back
 * icon and the abort button to onViewClicked. The constructor looks up each required id under the
 * given root and casts it to the field's type. It keeps the two clickable views so that unbind can
 * detach their listeners. unbind clears every bound field and both listeners, and it can succeed
 * only once.
 */
package com.galrador.mainappchs.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrador.mainappchs.R;

public class UpdateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call is detected.
   */
  private UpdateActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View ivActionbarbackView;

  private View btAbortView;

  public UpdateActivity_ViewBinding(UpdateActivity target) {
    // For an activity, the window's decor view is used as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateActivity_ViewBinding(final UpdateActivity target, View source) {
    this.target = target;

    View view;
    target.ivSmallup = Utils.findRequiredViewAsType(source, R.id.iv_smallup, "field 'ivSmallup'", ImageView.class);
    target.ivBigup = Utils.findRequiredViewAsType(source, R.id.iv_bigup, "field 'ivBigup'", ImageView.class);
    target.pbUpgradeLoading = Utils.findRequiredViewAsType(source, R.id.pb_upgrade, "field 'pbUpgradeLoading'", ProgressBar.class);
    target.tvUpdateCurrentsize = Utils.findRequiredViewAsType(source, R.id.tv_update_currentsize, "field 'tvUpdateCurrentsize'", TextView.class);
    target.tvUpdateCurrentmodule = Utils.findRequiredViewAsType(source, R.id.tv_update_currentmodule, "field 'tvUpdateCurrentmodule'", TextView.class);
    // The generic view is looked up first and cast afterwards because the same reference also
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.iv_actionbarback, "field 'ivActionbarback' and method 'onViewClicked'");
    target.ivActionbarback = Utils.castView(view, R.id.iv_actionbarback, "field 'ivActionbarback'", ImageView.class);
    ivActionbarbackView = view;
    // The debouncing listener drops rapid repeat clicks before passing the click on to the
    // activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTopbartitle = Utils.findRequiredViewAsType(source, R.id.tv_topbartitle, "field 'tvTopbartitle'", TextView.class);
    target.ivActionbaradd = Utils.findRequiredViewAsType(source, R.id.iv_actionbaradd, "field 'ivActionbaradd'", ImageView.class);
    target.tvUpdateSn = Utils.findRequiredViewAsType(source, R.id.tv_update_sn, "field 'tvUpdateSn'", TextView.class);
    target.tvUpPersent = Utils.findRequiredViewAsType(source, R.id.tv_up_persent, "field 'tvUpPersent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_abort, "field 'btAbort' and method 'onViewClicked'");
    target.btAbort = Utils.castView(view, R.id.bt_abort, "field 'btAbort'", Button.class);
    btAbortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateActivity target = this.target;
    // A second unbind fails here instead of nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSmallup = null;
    target.ivBigup = null;
    target.pbUpgradeLoading = null;
    target.tvUpdateCurrentsize = null;
    target.tvUpdateCurrentmodule = null;
    target.ivActionbarback = null;
    target.tvTopbartitle = null;
    target.ivActionbaradd = null;
    target.tvUpdateSn = null;
    target.tvUpPersent = null;
    target.btAbort = null;

    // Removing the listeners releases the anonymous click handlers, which hold a reference to the
    // activity.
    ivActionbarbackView.setOnClickListener(null);
    ivActionbarbackView = null;
    btAbortView.setOnClickListener(null);
    btAbortView = null;
  }
}
