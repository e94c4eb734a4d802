/*
 * Binds the views of SetUserInfoActivity's layout into its fields, sends clicks on the back and
 * add icons to its onViewClicked, and undoes all of this in unbind. The constructor finds each
 * required view by id under the source view and casts it to the field's type. It keeps the two
 * clickable views so their listeners can be removed later. unbind must run at most once, after
 * construction.
 */
package com.galrador.mainappchs.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrador.mainappchs.R;
import com.galrador.mainappchs.view.LoginStyleInputView;

public class SetUserInfoActivity_ViewBinding implements Unbinder {
  private SetUserInfoActivity target;

  /**
   * Kept only so unbind can remove the click listener set on the back icon.
   */
  private View view7f0901d6;

  private View view7f0901d5;

  /**
   * Searches from the window's decor view, so the activity's content must already be set;
   * otherwise the required lookups below fail.
   */
  public SetUserInfoActivity_ViewBinding(SetUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetUserInfoActivity_ViewBinding(final SetUserInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_actionbarback, "field 'ivActionbarback' and method 'onViewClicked'");
    target.ivActionbarback = Utils.castView(view, R.id.iv_actionbarback, "field 'ivActionbarback'", ImageView.class);
    view7f0901d6 = view;
    // The debounced listener drops a second click that arrives before the first is handled, so
    // onViewClicked runs once per tap. Both icons share this handler, which tells them apart by
    // the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTopbartitle = Utils.findRequiredViewAsType(source, R.id.tv_topbartitle, "field 'tvTopbartitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_actionbaradd, "field 'ivActionbaradd' and method 'onViewClicked'");
    target.ivActionbaradd = Utils.castView(view, R.id.iv_actionbaradd, "field 'ivActionbaradd'", ImageView.class);
    view7f0901d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The five input fields and the password container are only looked up, not wired to listeners,
    // so unbind has nothing to detach for them.
    target.etEditname = Utils.findRequiredViewAsType(source, R.id.et_editname, "field 'etEditname'", LoginStyleInputView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", LoginStyleInputView.class);
    target.etPwOld = Utils.findRequiredViewAsType(source, R.id.et_pw_old, "field 'etPwOld'", LoginStyleInputView.class);
    target.etPwNew = Utils.findRequiredViewAsType(source, R.id.et_pw_new, "field 'etPwNew'", LoginStyleInputView.class);
    target.etPwConfirm = Utils.findRequiredViewAsType(source, R.id.et_pw_confirm, "field 'etPwConfirm'", LoginStyleInputView.class);
    target.llPassword = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'llPassword'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SetUserInfoActivity target = this.target;
    // Clearing the target first makes a second call fail fast here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivActionbarback = null;
    target.tvTopbartitle = null;
    target.ivActionbaradd = null;
    target.etEditname = null;
    target.etAddress = null;
    target.etPwOld = null;
    target.etPwNew = null;
    target.etPwConfirm = null;
    target.llPassword = null;

    // Removing the listeners drops the references to the activity that their anonymous classes
    // captured through the final target parameter.
    view7f0901d6.setOnClickListener(null);
    view7f0901d6 = null;
    view7f0901d5.setOnClickListener(null);
    view7f0901d5 = null;
  }
}
