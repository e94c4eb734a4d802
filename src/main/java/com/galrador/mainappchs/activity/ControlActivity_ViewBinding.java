/*
 * Connects ControlActivity's view fields to the views inside a root view and routes eight of those
 * views' clicks to the activity's onViewClicked handlers. The constructor runs once on the UI
 * thread and fills every field, and it throws if an id is missing from the layout or has the wrong
 * widget type, so the activity can rely on the fields only after it returns. Views that get a
 * click listener are also kept in this object's own fields so unbind can detach the listeners
 * later. unbind nulls both the activity fields and the kept views, and works only once per
 * binding.
 */
package com.galrador.mainappchs.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrador.mainappchs.R;
import com.github.iielse.switchbutton.SwitchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ControlActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the binding as already cleared.
   */
  private ControlActivity target;

  /**
   * The eight View fields below keep the views for iv_dc_back, iv_dcfeedback, rb_light_low,
   * rb_light_high, rb_light_sos, iv_dcmessage, tv_needupgrade and iv_debugparams, so unbind can
   * remove their listeners without another lookup.
   */
  private View view7f0901e0;

  private View view7f0901e2;

  private View view7f090304;

  private View view7f090303;

  private View view7f090305;

  private View view7f0901e3;

  private View view7f090484;

  private View view7f0901e5;

  @UiThread
  public ControlActivity_ViewBinding(ControlActivity target) {
    // Uses the activity window's decor view as the search root, so every bound id must be
    // somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ControlActivity_ViewBinding(final ControlActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; its value is copied into a dedicated field before
    // the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_dc_back, "field 'ivDcBack' and method 'onViewClicked'");
    target.ivDcBack = Utils.castView(view, R.id.iv_dc_back, "field 'ivDcBack'", ImageView.class);
    view7f0901e0 = view;
    // DebouncingOnClickListener drops further clicks until the main thread has run its re-enable
    // post, so a fast double tap reaches onViewClicked once. The clicked view is passed on so the
    // handler can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dcfeedback, "field 'ivDcfeedback' and method 'onViewClicked'");
    target.ivDcfeedback = Utils.castView(view, R.id.iv_dcfeedback, "field 'ivDcfeedback'", ImageView.class);
    view7f0901e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPowerin = Utils.findRequiredViewAsType(source, R.id.tv_powerin, "field 'tvPowerin'", TextView.class);
    target.tvPowerout = Utils.findRequiredViewAsType(source, R.id.tv_powerout, "field 'tvPowerout'", TextView.class);
    target.tvTitleDcname = Utils.findRequiredViewAsType(source, R.id.tv_title_dcname, "field 'tvTitleDcname'", TextView.class);
    // The three light radio buttons share one handler, and the activity tells rb_light_low,
    // rb_light_high and rb_light_sos apart by the id of the view it receives.
    view = Utils.findRequiredView(source, R.id.rb_light_low, "field 'rbLightLow' and method 'onViewClicked'");
    target.rbLightLow = Utils.castView(view, R.id.rb_light_low, "field 'rbLightLow'", RadioButton.class);
    view7f090304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_light_high, "field 'rbLightHigh' and method 'onViewClicked'");
    target.rbLightHigh = Utils.castView(view, R.id.rb_light_high, "field 'rbLightHigh'", RadioButton.class);
    view7f090303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_light_sos, "field 'rbLightSos' and method 'onViewClicked'");
    target.rbLightSos = Utils.castView(view, R.id.rb_light_sos, "field 'rbLightSos'", RadioButton.class);
    view7f090305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llLightModule = Utils.findRequiredViewAsType(source, R.id.ll_light_module, "field 'llLightModule'", LinearLayout.class);
    target.rvDcmodule = Utils.findRequiredViewAsType(source, R.id.rv_dcmodule, "field 'rvDcmodule'", RecyclerView.class);
    target.srDeviceinfo = Utils.findRequiredViewAsType(source, R.id.sr_deviceinfo, "field 'srDeviceinfo'", SmartRefreshLayout.class);
    target.ivDcReddot = Utils.findRequiredViewAsType(source, R.id.iv_dc_reddot, "field 'ivDcReddot'", ImageView.class);
    target.tvOffline = Utils.findRequiredViewAsType(source, R.id.tv_offline, "field 'tvOffline'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_dcmessage, "field 'ivDcmessage' and method 'onViewClicked'");
    target.ivDcmessage = Utils.castView(view, R.id.iv_dcmessage, "field 'ivDcmessage'", ImageView.class);
    view7f0901e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The runtime and used-time text views get only a field here and no listener.
    target.tvRuntimeSn = Utils.findRequiredViewAsType(source, R.id.tv_runtime_sn, "field 'tvRuntimeSn'", TextView.class);
    target.tvUsbUsedtime = Utils.findRequiredViewAsType(source, R.id.tv_usb_usedtime, "field 'tvUsbUsedtime'", TextView.class);
    target.tvUsbqcUsedtime = Utils.findRequiredViewAsType(source, R.id.tv_usbqc_usedtime, "field 'tvUsbqcUsedtime'", TextView.class);
    target.tvTypecUsedtime = Utils.findRequiredViewAsType(source, R.id.tv_typec_usedtime, "field 'tvTypecUsedtime'", TextView.class);
    target.tvCarUsedtime = Utils.findRequiredViewAsType(source, R.id.tv_car_usedtime, "field 'tvCarUsedtime'", TextView.class);
    target.tvInvUsedtime = Utils.findRequiredViewAsType(source, R.id.tv_inv_usedtime, "field 'tvInvUsedtime'", TextView.class);
    target.tvDcinUsedtime = Utils.findRequiredViewAsType(source, R.id.tv_dcin_usedtime, "field 'tvDcinUsedtime'", TextView.class);
    target.tvMpttUsedtime = Utils.findRequiredViewAsType(source, R.id.tv_mptt_usedtime, "field 'tvMpttUsedtime'", TextView.class);
    target.llDebugddata = Utils.findRequiredViewAsType(source, R.id.ll_debugddata, "field 'llDebugddata'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_needupgrade, "field 'tvNeedupgrade' and method 'onViewClicked'");
    target.tvNeedupgrade = Utils.castView(view, R.id.tv_needupgrade, "field 'tvNeedupgrade'", TextView.class);
    view7f090484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nsControl = Utils.findRequiredViewAsType(source, R.id.ns_control, "field 'nsControl'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_debugparams, "field 'ivDebugparams' and method 'onViewClicked'");
    target.ivDebugparams = Utils.castView(view, R.id.iv_debugparams, "field 'ivDebugparams'", ImageView.class);
    view7f0901e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other seven listeners, this one calls the no-argument onViewClicked overload,
        // so the clicked view is not passed to the activity.
        target.onViewClicked();
      }
    });
    target.tvPowerintext = Utils.findRequiredViewAsType(source, R.id.tv_powerintext, "field 'tvPowerintext'", TextView.class);
    target.tvPowerouttext = Utils.findRequiredViewAsType(source, R.id.tv_powerouttext, "field 'tvPowerouttext'", TextView.class);
    // SwitchView fields are cast to that library type, so the layout must declare these ids with
    // that widget class or castView throws.
    target.sbParseAccharge = Utils.findRequiredViewAsType(source, R.id.sb_parse_accharge, "field 'sbParseAccharge'", SwitchView.class);
    target.tvLowVoltage = Utils.findRequiredViewAsType(source, R.id.tv_low_voltage, "field 'tvLowVoltage'", TextView.class);
    target.tvHighVoltage = Utils.findRequiredViewAsType(source, R.id.tv_high_voltage, "field 'tvHighVoltage'", TextView.class);
    target.sbCarCharge = Utils.findRequiredViewAsType(source, R.id.sb_car_charge, "field 'sbCarCharge'", SwitchView.class);
    target.tvChgSunpower = Utils.findRequiredViewAsType(source, R.id.tv_chg_sunpower, "field 'tvChgSunpower'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ControlActivity target = this.target;
    // A second call finds target null and throws, so unbinding twice is an error rather than a
    // silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below so any later call sees the binding as finished.
    this.target = null;

    // Every field set in the constructor is nulled here. A field added to the constructor needs a
    // matching line in this list.
    target.ivDcBack = null;
    target.ivDcfeedback = null;
    target.tvPowerin = null;
    target.tvPowerout = null;
    target.tvTitleDcname = null;
    target.rbLightLow = null;
    target.rbLightHigh = null;
    target.rbLightSos = null;
    target.llLightModule = null;
    target.rvDcmodule = null;
    target.srDeviceinfo = null;
    target.ivDcReddot = null;
    target.tvOffline = null;
    target.ivDcmessage = null;
    target.tvRuntimeSn = null;
    target.tvUsbUsedtime = null;
    target.tvUsbqcUsedtime = null;
    target.tvTypecUsedtime = null;
    target.tvCarUsedtime = null;
    target.tvInvUsedtime = null;
    target.tvDcinUsedtime = null;
    target.tvMpttUsedtime = null;
    target.llDebugddata = null;
    target.tvNeedupgrade = null;
    target.nsControl = null;
    target.ivDebugparams = null;
    target.tvPowerintext = null;
    target.tvPowerouttext = null;
    target.sbParseAccharge = null;
    target.tvLowVoltage = null;
    target.tvHighVoltage = null;
    target.sbCarCharge = null;
    target.tvChgSunpower = null;

    // Listeners are detached before the kept references are dropped. Each anonymous listener
    // captures target, so leaving it on the view would keep the activity reachable from that view.
    view7f0901e0.setOnClickListener(null);
    view7f0901e0 = null;
    view7f0901e2.setOnClickListener(null);
    view7f0901e2 = null;
    view7f090304.setOnClickListener(null);
    view7f090304 = null;
    view7f090303.setOnClickListener(null);
    view7f090303 = null;
    view7f090305.setOnClickListener(null);
    view7f090305 = null;
    view7f0901e3.setOnClickListener(null);
    view7f0901e3 = null;
    view7f090484.setOnClickListener(null);
    view7f090484 = null;
    view7f0901e5.setOnClickListener(null);
    view7f0901e5 = null;
  }
}
