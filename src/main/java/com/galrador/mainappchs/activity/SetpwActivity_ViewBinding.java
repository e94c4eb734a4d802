/*
 * Binds SetpwActivity's two password inputs, warning label, submit button and back link into its
 * fields, and sends clicks on the button and the link to onViewClicked. The two clickable views
 * are kept so that unbind can detach their listeners. unbind clears the activity's fields and
 * throws if it is called a second time.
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

public class SetpwActivity_ViewBinding implements Unbinder {
  private SetpwActivity target;

  private View view7f0900d3;

  private View view7f090405;

  /**
   * Uses the decor view as the search root, so it has to run after the activity's content view is
   * set.
   */
  public SetpwActivity_ViewBinding(SetpwActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetpwActivity_ViewBinding(final SetpwActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under source or the view has another type, so a
    // layout change that drops or retypes one of these views fails at bind time.
    target.etBpPwd = Utils.findRequiredViewAsType(source, R.id.et_bp_pwd, "field 'etBpPwd'", LoginStyleInputView.class);
    target.etBpCp = Utils.findRequiredViewAsType(source, R.id.et_bp_cp, "field 'etBpCp'", LoginStyleInputView.class);
    target.tvFgPwwarm = Utils.findRequiredViewAsType(source, R.id.tv_fg_pwwarm, "field 'tvFgPwwarm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_fg_submit, "field 'btFgSubmit' and method 'onViewClicked'");
    target.btFgSubmit = Utils.castView(view, R.id.bt_fg_submit, "field 'btFgSubmit'", Button.class);
    view7f0900d3 = view;
    // Both listeners are debounced and call the same handler, which switches on the clicked view's
    // id.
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
  }

  @Override
  public void unbind() {
    SetpwActivity target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBpPwd = null;
    target.etBpCp = null;
    target.tvFgPwwarm = null;
    target.btFgSubmit = null;
    target.tvBackLogin = null;

    // Removing the listeners releases the activity that they captured.
    view7f0900d3.setOnClickListener(null);
    view7f0900d3 = null;
    view7f090405.setOnClickListener(null);
    view7f090405 = null;
  }
}
