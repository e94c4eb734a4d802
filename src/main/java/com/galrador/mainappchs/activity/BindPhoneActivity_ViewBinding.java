/*
 * Connects the annotated fields of BindPhoneActivity to views found under a source view and sends
 * clicks on the submit button and the back-to-login text to onViewClicked. The one-argument
 * constructor uses the window's decor view as the source. unbind clears every field and both
 * listeners and may run once: a second call throws IllegalStateException.
 */
package com.galrador.mainappchs.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrador.mainappchs.R;
import com.galrador.mainappchs.view.LoginStyleInputView;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  /**
   * Kept so unbind can remove the submit button's click listener.
   */
  private View view7f0900d3;

  /**
   * Kept so unbind can remove the back-to-login view's click listener.
   */
  private View view7f090405;

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the id is missing or the
    // view has the wrong type.
    target.etBpPhone = Utils.findRequiredViewAsType(source, R.id.et_bp_phone, "field 'etBpPhone'", LoginStyleInputView.class);
    target.etFgVertify = Utils.findRequiredViewAsType(source, R.id.et_fg_vertify, "field 'etFgVertify'", LoginStyleInputView.class);
    target.tvFgSendcode = Utils.findRequiredViewAsType(source, R.id.tv_fg_sendcode, "field 'tvFgSendcode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_fg_submit, "field 'btFgSubmit' and method 'onViewClicked'");
    target.btFgSubmit = Utils.castView(view, R.id.bt_fg_submit, "field 'btFgSubmit'", Button.class);
    view7f0900d3 = view;
    // The debouncing listener suppresses rapid repeated clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_login, "field 'tvBackLogin' and method 'onViewClicked'");
    target.tvBackLogin = Utils.castView(view, R.id.tv_back_login, "field 'tvBackLogin'", TextView.class);
    view7f090405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvPhoneWarm = Utils.findRequiredViewAsType(source, R.id.tv_phone_warm, "field 'tvPhoneWarm'", TextView.class);
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // Nulling target first marks the binding as cleared, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBpPhone = null;
    target.etFgVertify = null;
    target.tvFgSendcode = null;
    target.btFgSubmit = null;
    target.tvBackLogin = null;
    target.tvPhoneWarm = null;

    // Removing the listeners stops the released views from calling back into the activity.
    view7f0900d3.setOnClickListener(null);
    view7f0900d3 = null;
    view7f090405.setOnClickListener(null);
    view7f090405 = null;
  }
}
