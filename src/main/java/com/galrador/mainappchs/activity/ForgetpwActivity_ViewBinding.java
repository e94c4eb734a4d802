/*
 * Binds ForgetpwActivity's annotated fields to views in its layout. Clicks on the send-code text,
 * the submit button and the back-to-login text all go to one onViewClicked(View), which tells them
 * apart by view id. Each required lookup fails at construction if its id is missing or the view
 * has the wrong type, so the layout and the fields must stay in step. The three clickable views
 * are held here so unbind() can remove their listeners.
 */
package com.galrador.mainappchs.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrador.mainappchs.R;
import com.galrador.mainappchs.view.LoginStyleInputView;

public class ForgetpwActivity_ViewBinding implements Unbinder {
  private ForgetpwActivity target;

  private View view7f0902be;

  private View view7f090053;

  private View view7f09024d;

  /**
   * Searches from the window's decor view, so the activity's content must already be set when this
   * runs.
   */
  public ForgetpwActivity_ViewBinding(ForgetpwActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetpwActivity_ViewBinding(final ForgetpwActivity target, View source) {
    this.target = target;

    View view;
    target.ivFgBg = Utils.findRequiredViewAsType(source, R.id.iv_fg_bg, "field 'ivFgBg'", ImageView.class);
    target.etFgAccount = Utils.findRequiredViewAsType(source, R.id.et_fg_account, "field 'etFgAccount'", LoginStyleInputView.class);
    target.etFgPwd = Utils.findRequiredViewAsType(source, R.id.et_fg_pwd, "field 'etFgPwd'", LoginStyleInputView.class);
    target.etFgCp = Utils.findRequiredViewAsType(source, R.id.et_fg_cp, "field 'etFgCp'", LoginStyleInputView.class);
    target.etFgVertify = Utils.findRequiredViewAsType(source, R.id.et_fg_vertify, "field 'etFgVertify'", LoginStyleInputView.class);
    // Using findRequiredView and then castView, rather than one typed lookup, keeps the raw View
    // so a listener can be attached and later removed.
    view = Utils.findRequiredView(source, R.id.tv_fg_sendcode, "field 'tvFgSendcode' and method 'onViewClicked'");
    target.tvFgSendcode = Utils.castView(view, R.id.tv_fg_sendcode, "field 'tvFgSendcode'", TextView.class);
    view7f0902be = view;
    // Passing p0 through lets onViewClicked switch on its id. The debouncing base drops clicks
    // that arrive right after one it has already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_fg_submit, "field 'btFgSubmit' and method 'onViewClicked'");
    target.btFgSubmit = Utils.castView(view, R.id.bt_fg_submit, "field 'btFgSubmit'", Button.class);
    view7f090053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_login, "field 'tvBackLogin' and method 'onViewClicked'");
    target.tvBackLogin = Utils.castView(view, R.id.tv_back_login, "field 'tvBackLogin'", TextView.class);
    view7f09024d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFgPwwarm = Utils.findRequiredViewAsType(source, R.id.tv_fg_pwwarm, "field 'tvFgPwwarm'", TextView.class);
    target.tvPhoneWarm = Utils.findRequiredViewAsType(source, R.id.tv_phone_warm, "field 'tvPhoneWarm'", TextView.class);
  }

  @Override
  public void unbind() {
    ForgetpwActivity target = this.target;
    // unbind() works once; calling it again throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFgBg = null;
    target.etFgAccount = null;
    target.etFgPwd = null;
    target.etFgCp = null;
    target.etFgVertify = null;
    target.tvFgSendcode = null;
    target.btFgSubmit = null;
    target.tvBackLogin = null;
    target.tvFgPwwarm = null;
    target.tvPhoneWarm = null;

    // Removing the listeners drops their references to the activity, whose fields were cleared
    // above.
    view7f0902be.setOnClickListener(null);
    view7f0902be = null;
    view7f090053.setOnClickListener(null);
    view7f090053 = null;
    view7f09024d.setOnClickListener(null);
    view7f09024d = null;
  }
}
