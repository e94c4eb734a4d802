/*
 * Binds ACSettingFragment's annotated view fields to views in the inflated layout and hooks the
 * question icon's click to onViewClicked. The constructor does the lookups and wiring. unbind
 * clears the same fields and the click listener, and may be called only once.
 */
package com.galrador.mainappchs.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrador.mainappchs.R;
import com.github.iielse.switchbutton.SwitchView;

public class ACSettingFragment_ViewBinding implements Unbinder {
  private ACSettingFragment target;

  private View ivXboostquestionView;

  /**
   * The required lookups fail at bind time if an id is missing or has the wrong view type, and the
   * description string names the field that failed.
   */
  public ACSettingFragment_ViewBinding(final ACSettingFragment target, View source) {
    this.target = target;

    View view;
    target.ivBackFuctionitem = Utils.findRequiredViewAsType(source, R.id.iv_back_fuctionitem, "field 'ivBackFuctionitem'", ImageView.class);
    target.tvXboost = Utils.findRequiredViewAsType(source, R.id.tv_xboost, "field 'tvXboost'", TextView.class);
    target.sbXboosts = Utils.findRequiredViewAsType(source, R.id.sb_xboosts, "field 'sbXboosts'", SwitchView.class);
    target.rbAc60 = Utils.findRequiredViewAsType(source, R.id.rb_ac60, "field 'rbAc60'", RadioButton.class);
    target.rbAc50 = Utils.findRequiredViewAsType(source, R.id.rb_ac50, "field 'rbAc50'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.iv_xboostquestion, "field 'ivXboostquestion' and method 'onViewClicked'");
    target.ivXboostquestion = Utils.castView(view, R.id.iv_xboostquestion, "field 'ivXboostquestion'", ImageView.class);
    ivXboostquestionView = view;
    // The debouncing listener ignores rapid repeat taps before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvAcVoltage = Utils.findRequiredViewAsType(source, R.id.tv_ac_voltage, "field 'tvAcVoltage'", TextView.class);
  }

  /**
   * target is nulled first, so a second call hits the null check and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    ACSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackFuctionitem = null;
    target.tvXboost = null;
    target.sbXboosts = null;
    target.rbAc60 = null;
    target.rbAc50 = null;
    target.ivXboostquestion = null;
    target.tvAcVoltage = null;

    // Removing the listener stops later taps from calling into the fragment after its views are
    // released.
    ivXboostquestionView.setOnClickListener(null);
    ivXboostquestionView = null;
  }
}
