/*
 * Connects LoginActivity to its layout. The constructor looks up six views, stores each one in a
 * target field, and gives each a debouncing click listener that forwards to target.onViewClicked.
 * The same views are also kept in private fields, so unbind can clear the target's fields and
 * detach every listener. Unbind may run only once.
 */
package com.galrador.mainappchs.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrador.mainappchs.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  private LoginActivity target;

  /**
   * Each private view field holds one bound view, so unbind can remove that view's listener after
   * the target's fields are nulled.
   */
  private View view7f0901f9;

  private View view7f0901ee;

  private View view7f09022a;

  private View view7f09010c;

  private View view7f0901e4;

  private View view7f0900e5;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so each id may sit anywhere in the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text names the field
    // and method in that error. castView then fails the same way if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_googlelogin, "field 'ivGooglelogin' and method 'onViewClicked'");
    target.ivGooglelogin = Utils.castView(view, R.id.iv_googlelogin, "field 'ivGooglelogin'", ImageView.class);
    view7f0901f9 = view;
    // The debouncing listener drops further clicks on any bound view until the main thread has run
    // its posted re-enable, then calls doClick for the accepted click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_facebooklogin, "field 'ivFacebooklogin' and method 'onViewClicked'");
    target.ivFacebooklogin = Utils.castView(view, R.id.iv_facebooklogin, "field 'ivFacebooklogin'", ImageView.class);
    view7f0901ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechatlogin, "field 'ivWechatlogin' and method 'onViewClicked'");
    target.ivWechatlogin = Utils.castView(view, R.id.iv_wechatlogin, "field 'ivWechatlogin'", ImageView.class);
    view7f09022a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ck_seepw, "field 'ckSeepw' and method 'onViewClicked'");
    target.ckSeepw = Utils.castView(view, R.id.ck_seepw, "field 'ckSeepw'", CheckBox.class);
    view7f09010c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The check box goes to the no-argument onViewClicked, unlike the other five views, which
        // pass the clicked view.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_debug_server, "field 'ivDebugServer' and method 'onViewClicked'");
    target.ivDebugServer = Utils.castView(view, R.id.iv_debug_server, "field 'ivDebugServer'", ImageView.class);
    view7f0901e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_serversetting, "field 'btServersetting' and method 'onViewClicked'");
    target.btServersetting = Utils.castView(view, R.id.bt_serversetting, "field 'btServersetting'", Button.class);
    view7f0900e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws here instead of failing later on views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGooglelogin = null;
    target.ivFacebooklogin = null;
    target.ivWechatlogin = null;
    target.ckSeepw = null;
    target.ivDebugServer = null;
    target.btServersetting = null;

    // Removing each listener stops the views from holding references into the released target.
    view7f0901f9.setOnClickListener(null);
    view7f0901f9 = null;
    view7f0901ee.setOnClickListener(null);
    view7f0901ee = null;
    view7f09022a.setOnClickListener(null);
    view7f09022a = null;
    view7f09010c.setOnClickListener(null);
    view7f09010c = null;
    view7f0901e4.setOnClickListener(null);
    view7f0901e4 = null;
    view7f0900e5.setOnClickListener(null);
    view7f0900e5 = null;
  }
}
