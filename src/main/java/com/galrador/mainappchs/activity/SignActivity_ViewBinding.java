/*
 * Binds SignActivity's layout views into its fields and routes clicks on five of them to
 * onViewClicked. The constructor looks up each id in the given root view, casts it to the declared
 * type and assigns it to the activity's field. For each clickable view it also keeps the view, so
 * that unbind can remove the listener. unbind clears every field and listener and may be called
 * only once.
 */
package com.galrador.mainappchs.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrador.mainappchs.R;
import com.galrador.mainappchs.view.LoginStyleInputView;
import com.hbb20.CountryCodePicker;

public class SignActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is set to null by unbind, which is how a second unbind is detected.
   */
  private SignActivity target;

  /**
   * References held only so that unbind can detach the click listeners.
   */
  private View etSgCountryView;
  private View btFgSubmitView;
  private View tvTermsofuserView;
  private View tvPpView;
  private View tvSendcodeView;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set.
   */
  public SignActivity_ViewBinding(SignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws if an id is missing from the layout, and the description string names
   * the field and method in that error.
   */
  public SignActivity_ViewBinding(final SignActivity target, View source) {
    this.target = target;

    View view;
    // For each clickable view, the view is found, cast and assigned, and then given a click
    // listener that forwards to onViewClicked.
    view = Utils.findRequiredView(source, R.id.et_sg_country, "field 'etSgCountry' and method 'onViewClicked'");
    target.etSgCountry = Utils.castView(view, R.id.et_sg_country, "field 'etSgCountry'", EditText.class);
    etSgCountryView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on submit starts
    // fastSign once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_fg_submit, "field 'btFgSubmit' and method 'onViewClicked'");
    target.btFgSubmit = Utils.castView(view, R.id.bt_fg_submit, "field 'btFgSubmit'", Button.class);
    btFgSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are found and cast in one call.
    target.etSgName = Utils.findRequiredViewAsType(source, R.id.et_sg_name, "field 'etSgName'", LoginStyleInputView.class);
    target.etSgPwd = Utils.findRequiredViewAsType(source, R.id.et_sg_pwd, "field 'etSgPwd'", LoginStyleInputView.class);
    target.etSgRepwd = Utils.findRequiredViewAsType(source, R.id.et_sg_repwd, "field 'etSgRepwd'", LoginStyleInputView.class);
    target.ccp = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'ccp'", CountryCodePicker.class);
    view = Utils.findRequiredView(source, R.id.tv_termsofuser, "field 'tvTermsofuser' and method 'onViewClicked'");
    target.tvTermsofuser = Utils.castView(view, R.id.tv_termsofuser, "field 'tvTermsofuser'", TextView.class);
    tvTermsofuserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pp, "field 'tvPp' and method 'onViewClicked'");
    target.tvPp = Utils.castView(view, R.id.tv_pp, "field 'tvPp'", TextView.class);
    tvPpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPasswordWarm = Utils.findRequiredViewAsType(source, R.id.tv_password_warm, "field 'tvPasswordWarm'", TextView.class);
    target.etSgAccount = Utils.findRequiredViewAsType(source, R.id.et_sg_account, "field 'etSgAccount'", LoginStyleInputView.class);
    target.ckSgsubmit = Utils.findRequiredViewAsType(source, R.id.ck_sgsubmit, "field 'ckSgsubmit'", CheckBox.class);
    target.etVertify = Utils.findRequiredViewAsType(source, R.id.et_vertify, "field 'etVertify'", LoginStyleInputView.class);
    target.tvLabelCountry = Utils.findRequiredViewAsType(source, R.id.tv_label_country, "field 'tvLabelCountry'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sendcode, "field 'tvSendcode' and method 'onViewClicked'");
    target.tvSendcode = Utils.castView(view, R.id.tv_sendcode, "field 'tvSendcode'", TextView.class);
    tvSendcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPhoneWarm = Utils.findRequiredViewAsType(source, R.id.tv_phone_warm, "field 'tvPhoneWarm'", TextView.class);
  }

  /**
   * After unbinding, the activity's view fields are null, so any callback that touches them later
   * would fail.
   */
  @Override
  public void unbind() {
    SignActivity target = this.target;
    // A second call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call hit the check above.
    this.target = null;

    target.etSgCountry = null;
    target.btFgSubmit = null;
    target.etSgName = null;
    target.etSgPwd = null;
    target.etSgRepwd = null;
    target.ccp = null;
    target.tvTermsofuser = null;
    target.tvPp = null;
    target.tvPasswordWarm = null;
    target.etSgAccount = null;
    target.ckSgsubmit = null;
    target.etVertify = null;
    target.tvLabelCountry = null;
    target.tvSendcode = null;
    target.tvPhoneWarm = null;

    // Detaching the listeners stops later clicks from reaching the unbound activity.
    etSgCountryView.setOnClickListener(null);
    etSgCountryView = null;
    btFgSubmitView.setOnClickListener(null);
    btFgSubmitView = null;
    tvTermsofuserView.setOnClickListener(null);
    tvTermsofuserView = null;
    tvPpView.setOnClickListener(null);
    tvPpView = null;
    tvSendcodeView.setOnClickListener(null);
    tvSendcodeView = null;
  }
}
