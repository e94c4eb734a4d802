/*
 * Connects UpgradeResultActivity's fields to views found by id and sends clicks on the back arrow
 * and both confirm buttons to onViewClicked. ButterKnife.bind(activity) reaches the two-argument
 * constructor with the window's decor view as the root to search. Each lookup is required, so
 * binding must follow setContentView. unbind clears every field and detaches the three listeners,
 * and it may run only once.
 */
package com.galrador.mainappchs.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrador.mainappchs.R;

public class UpgradeResultActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private UpgradeResultActivity target;

  /**
   * The three click views are kept only so unbind can remove their listeners.
   */
  private View ivActionbarbackClickView;

  private View btConfirmUpClickView;

  private View btConfirmUp1ClickView;

  @UiThread
  public UpgradeResultActivity_ViewBinding(UpgradeResultActivity target) {
    // Searches from the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpgradeResultActivity_ViewBinding(final UpgradeResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and the method when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.iv_actionbarback, "field 'ivActionbarback' and method 'onViewClicked'");
    target.ivActionbarback = Utils.castView(view, R.id.iv_actionbarback, "field 'ivActionbarback'", ImageView.class);
    ivActionbarbackClickView = view;
    // DebouncingOnClickListener drops taps that arrive before the previous tap has been handled,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast to their declared type in one call.
    target.tvTopbartitle = Utils.findRequiredViewAsType(source, R.id.tv_topbartitle, "field 'tvTopbartitle'", TextView.class);
    target.ivActionbaradd = Utils.findRequiredViewAsType(source, R.id.iv_actionbaradd, "field 'ivActionbaradd'", ImageView.class);
    target.tvUpgradePd = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_pd, "field 'tvUpgradePd'", TextView.class);
    target.ivPdStatus = Utils.findRequiredViewAsType(source, R.id.iv_pd_status, "field 'ivPdStatus'", ImageView.class);
    target.llPdUpgrade = Utils.findRequiredViewAsType(source, R.id.ll_pd_upgrade, "field 'llPdUpgrade'", LinearLayout.class);
    target.tvUpgradeInv = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_inv, "field 'tvUpgradeInv'", TextView.class);
    target.ivInvStatus = Utils.findRequiredViewAsType(source, R.id.iv_inv_status, "field 'ivInvStatus'", ImageView.class);
    target.llInvUpgrade = Utils.findRequiredViewAsType(source, R.id.ll_inv_upgrade, "field 'llInvUpgrade'", LinearLayout.class);
    target.tvUpgradeBmsM = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_bms_m, "field 'tvUpgradeBmsM'", TextView.class);
    target.ivBmsMStatus = Utils.findRequiredViewAsType(source, R.id.iv_bms_m_status, "field 'ivBmsMStatus'", ImageView.class);
    target.llBmsMUpgrade = Utils.findRequiredViewAsType(source, R.id.ll_bms_m_upgrade, "field 'llBmsMUpgrade'", LinearLayout.class);
    target.tvUpgradeBmsS = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_bms_s, "field 'tvUpgradeBmsS'", TextView.class);
    target.ivBmsSStatus = Utils.findRequiredViewAsType(source, R.id.iv_bms_s_status, "field 'ivBmsSStatus'", ImageView.class);
    target.llBmsSUpgrade = Utils.findRequiredViewAsType(source, R.id.ll_bms_s_upgrade, "field 'llBmsSUpgrade'", LinearLayout.class);
    target.tvUpdateStarttime = Utils.findRequiredViewAsType(source, R.id.tv_update_starttime, "field 'tvUpdateStarttime'", TextView.class);
    target.tvUpdateAlltime = Utils.findRequiredViewAsType(source, R.id.tv_update_alltime, "field 'tvUpdateAlltime'", TextView.class);
    target.tvUpdateEndtime = Utils.findRequiredViewAsType(source, R.id.tv_update_endtime, "field 'tvUpdateEndtime'", TextView.class);
    // Same steps as the back arrow: find, cast, keep for unbind, and attach a debounced click that
    // calls onViewClicked.
    view = Utils.findRequiredView(source, R.id.bt_confirm_up, "field 'btBtConfirmUp' and method 'onViewClicked'");
    target.btBtConfirmUp = Utils.castView(view, R.id.bt_confirm_up, "field 'btBtConfirmUp'", Button.class);
    btConfirmUpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvDes = Utils.findRequiredViewAsType(source, R.id.rv_des, "field 'rvDes'", RecyclerView.class);
    target.tvUpgradeMppt = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_mppt, "field 'tvUpgradeMppt'", TextView.class);
    target.ivMpptStatus = Utils.findRequiredViewAsType(source, R.id.iv_mppt_status, "field 'ivMpptStatus'", ImageView.class);
    target.llMpptUpgrade = Utils.findRequiredViewAsType(source, R.id.ll_mppt_upgrade, "field 'llMpptUpgrade'", LinearLayout.class);
    target.ivUpgradeResult = Utils.findRequiredViewAsType(source, R.id.iv_upgrade_result, "field 'ivUpgradeResult'", ImageView.class);
    target.tvUpgradeResult = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_result, "field 'tvUpgradeResult'", TextView.class);
    target.tvUpdateAlltime1 = Utils.findRequiredViewAsType(source, R.id.tv_update_alltime1, "field 'tvUpdateAlltime1'", TextView.class);
    // The second confirm button is wired like the first and goes to the same onViewClicked case.
    view = Utils.findRequiredView(source, R.id.bt_confirm_up1, "field 'btConfirmUp1' and method 'onViewClicked'");
    target.btConfirmUp1 = Utils.castView(view, R.id.bt_confirm_up1, "field 'btConfirmUp1'", Button.class);
    btConfirmUp1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local and nulls the field first, so a second call throws
    // IllegalStateException instead of clearing twice.
    UpgradeResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.ivActionbarback = null;
    target.tvTopbartitle = null;
    target.ivActionbaradd = null;
    target.tvUpgradePd = null;
    target.ivPdStatus = null;
    target.llPdUpgrade = null;
    target.tvUpgradeInv = null;
    target.ivInvStatus = null;
    target.llInvUpgrade = null;
    target.tvUpgradeBmsM = null;
    target.ivBmsMStatus = null;
    target.llBmsMUpgrade = null;
    target.tvUpgradeBmsS = null;
    target.ivBmsSStatus = null;
    target.llBmsSUpgrade = null;
    target.tvUpdateStarttime = null;
    target.tvUpdateAlltime = null;
    target.tvUpdateEndtime = null;
    target.btBtConfirmUp = null;
    target.rvDes = null;
    target.tvUpgradeMppt = null;
    target.ivMpptStatus = null;
    target.llMpptUpgrade = null;
    target.ivUpgradeResult = null;
    target.tvUpgradeResult = null;
    target.tvUpdateAlltime1 = null;
    target.btConfirmUp1 = null;

    // Removing the listeners breaks the link from the views back to the activity that the
    // anonymous listeners held.
    ivActionbarbackClickView.setOnClickListener(null);
    ivActionbarbackClickView = null;
    btConfirmUpClickView.setOnClickListener(null);
    btConfirmUpClickView = null;
    btConfirmUp1ClickView.setOnClickListener(null);
    btConfirmUp1ClickView = null;
  }
}
