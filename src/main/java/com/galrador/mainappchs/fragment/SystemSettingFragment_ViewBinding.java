/*
 * Connects the system settings panel's fields to their views and routes every click on its
 * clickable views to the fragment's single onViewClicked method. The constructor looks each view
 * up in the inflated layout and stores it in the matching field. For clickable views it also keeps
 * the view in a private view_ field and attaches a debounced listener. unbind reverses this by
 * nulling the target's fields and then detaching the listeners, and it can run only once per
 * binding. The seek bars, the DC text and rlQcLayout are bound as fields only and get no listener
 * here.
 */
package com.galrador.mainappchs.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrador.mainappchs.R;
import com.github.iielse.switchbutton.SwitchView;
import com.jaygoo.widget.RangeSeekBar;

/**
 * Binds the system settings panel's view fields and sends the clicks of its buttons, switches
 * and radio buttons to onViewClicked through debounced listeners; unbind clears both.
 */
public class SystemSettingFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here is what marks the binding as already
   * cleared.
   */
  private SystemSettingFragment target;

  /**
   * Each view_ field keeps a view that was given a click listener, so unbind can remove that
   * listener later. Views bound without a listener have no such field.
   */
  private View view_bt_system_upgrade;

  private View view_iv_qt_lcd;

  private View view_bt_restore;

  private View view_sb_qc;

  private View view_sb_beep;

  private View view_ll_dc_selected;

  private View view_iv_qt_qc;

  private View view_iv_qt_dc;

  private View view_iv_qt_beep;

  private View view_iv_qt_systemstand;

  private View view_bt_system_version;

  /**
   * The two temperature-unit buttons get separate listeners, but both call the same onViewClicked,
   * which has to tell them apart by the view it receives.
   */
  private View view_rb_degrees;

  private View view_rb_fahrenheit;

  /**
   * Binds in a fixed order. The first missing or wrongly typed view throws, and any fields and
   * listeners bound before it stay set.
   */
  public SystemSettingFragment_ViewBinding(final SystemSettingFragment target, View source) {
    this.target = target;

    View view;
    // The view is looked up once, cast to the field's type, kept for unbind and given a listener.
    // The same four steps repeat for each clickable view below.
    view = Utils.findRequiredView(source, R.id.iv_qt_beep, "field 'ivQtBeep' and method 'onViewClicked'");
    target.ivQtBeep = Utils.castView(view, R.id.iv_qt_beep, "field 'ivQtBeep'", ImageView.class);
    view_iv_qt_beep = view;
    // The debouncing listener ignores further clicks until the main thread has run again, so
    // clicks landing in the same pass reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qt_dc, "field 'ivQtDc' and method 'onViewClicked'");
    target.ivQtDc = Utils.castView(view, R.id.iv_qt_dc, "field 'ivQtDc'", ImageView.class);
    view_iv_qt_dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qt_qc, "field 'ivQtQc' and method 'onViewClicked'");
    target.ivQtQc = Utils.castView(view, R.id.iv_qt_qc, "field 'ivQtQc'", ImageView.class);
    view_iv_qt_qc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qt_lcd, "field 'ivQtLcd' and method 'onViewClicked'");
    target.ivQtLcd = Utils.castView(view, R.id.iv_qt_lcd, "field 'ivQtLcd'", ImageView.class);
    view_iv_qt_lcd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The buttons, the DC row, the switches and the radio buttons all report to the one
    // onViewClicked, passing the view that was clicked.
    view = Utils.findRequiredView(source, R.id.bt_system_version, "field 'btSystemVersion' and method 'onViewClicked'");
    target.btSystemVersion = Utils.castView(view, R.id.bt_system_version, "field 'btSystemVersion'", Button.class);
    view_bt_system_version = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_system_upgrade, "field 'btSystemUpgrade' and method 'onViewClicked'");
    target.btSystemUpgrade = Utils.castView(view, R.id.bt_system_upgrade, "field 'btSystemUpgrade'", Button.class);
    view_bt_system_upgrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_restore, "field 'btRestore' and method 'onViewClicked'");
    target.btRestore = Utils.castView(view, R.id.bt_restore, "field 'btRestore'", Button.class);
    view_bt_restore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The DC text is bound for display only; its clicks are taken by llDcSelected, bound next.
    target.tvDcSelected = Utils.findRequiredViewAsType(source, R.id.tv_dc_selected, "field 'tvDcSelected'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_dc_selected, "field 'llDcSelected' and method 'onViewClicked'");
    target.llDcSelected = Utils.castView(view, R.id.ll_dc_selected, "field 'llDcSelected'", LinearLayout.class);
    view_ll_dc_selected = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both seek bars are bound with no listener here.
    target.seekbarStandytime = Utils.findRequiredViewAsType(source, R.id.seekbar_standytime, "field 'seekbarStandytime'", RangeSeekBar.class);
    target.seekbarLst = Utils.findRequiredViewAsType(source, R.id.seekbar_lst, "field 'seekbarLst'", RangeSeekBar.class);
    // The switches are wired through plain clicks rather than a toggle listener, so onViewClicked
    // sees them like any other clicked view.
    view = Utils.findRequiredView(source, R.id.sb_qc, "field 'sbQc' and method 'onViewClicked'");
    target.sbQc = Utils.castView(view, R.id.sb_qc, "field 'sbQc'", SwitchView.class);
    view_sb_qc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_beep, "field 'sbBeep' and method 'onViewClicked'");
    target.sbBeep = Utils.castView(view, R.id.sb_beep, "field 'sbBeep'", SwitchView.class);
    view_sb_beep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qt_systemstand, "field 'ivQtSystemstand' and method 'onViewClicked'");
    target.ivQtSystemstand = Utils.castView(view, R.id.iv_qt_systemstand, "field 'ivQtSystemstand'", ImageView.class);
    view_iv_qt_systemstand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_degrees, "field 'rbDegrees' and method 'onViewClicked'");
    target.rbDegrees = Utils.castView(view, R.id.rb_degrees, "field 'rbDegrees'", RadioButton.class);
    view_rb_degrees = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_fahrenheit, "field 'rbFahrenheit' and method 'onViewClicked'");
    target.rbFahrenheit = Utils.castView(view, R.id.rb_fahrenheit, "field 'rbFahrenheit'", RadioButton.class);
    view_rb_fahrenheit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlQcLayout is bound last, with no listener.
    target.rlQcLayout = Utils.findRequiredViewAsType(source, R.id.rl_qc_layout, "field 'rlQcLayout'", RelativeLayout.class);
  }

  /**
   * Runs at most once. It nulls every bound field of the target first, then detaches each listener
   * and drops the view it was set on.
   */
  @Override
  public void unbind() {
    SystemSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQtBeep = null;
    target.ivQtDc = null;
    target.ivQtQc = null;
    target.ivQtLcd = null;
    target.btSystemVersion = null;
    target.btSystemUpgrade = null;
    target.btRestore = null;
    target.tvDcSelected = null;
    target.llDcSelected = null;
    target.seekbarStandytime = null;
    target.seekbarLst = null;
    target.sbQc = null;
    target.sbBeep = null;
    target.ivQtSystemstand = null;
    target.rbDegrees = null;
    target.rbFahrenheit = null;
    target.rlQcLayout = null;

    // Removing the listeners stops these views from calling onViewClicked on a fragment that has
    // been unbound. Each view is handled on its own, so the order of these pairs does not matter.
    view_bt_system_upgrade.setOnClickListener(null);
    view_bt_system_upgrade = null;
    view_iv_qt_lcd.setOnClickListener(null);
    view_iv_qt_lcd = null;
    view_bt_restore.setOnClickListener(null);
    view_bt_restore = null;
    view_sb_qc.setOnClickListener(null);
    view_sb_qc = null;
    view_sb_beep.setOnClickListener(null);
    view_sb_beep = null;
    view_ll_dc_selected.setOnClickListener(null);
    view_ll_dc_selected = null;
    view_iv_qt_qc.setOnClickListener(null);
    view_iv_qt_qc = null;
    view_iv_qt_dc.setOnClickListener(null);
    view_iv_qt_dc = null;
    view_iv_qt_beep.setOnClickListener(null);
    view_iv_qt_beep = null;
    view_iv_qt_systemstand.setOnClickListener(null);
    view_iv_qt_systemstand = null;
    view_bt_system_version.setOnClickListener(null);
    view_bt_system_version = null;
    view_rb_degrees.setOnClickListener(null);
    view_rb_degrees = null;
    view_rb_fahrenheit.setOnClickListener(null);
    view_rb_fahrenheit = null;
  }
}
