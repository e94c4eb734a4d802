/*
 * Binds SendSuccessActivity's account text, resend text and back-to-login button from a layout
 * root. Both clickable views send their clicks to the activity's onViewClicked(View), which
 * branches on the view id. unbind() nulls the fields and removes both listeners, and may be called
 * only once.
 */
package com.galrador.mainappchs.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrador.mainappchs.R;

public class SendSuccessActivity_ViewBinding implements Unbinder {
  private SendSuccessActivity target;

  /**
   * Kept only so unbind() can detach the click listeners set in the constructor.
   */
  private View tvSsSendAgainView;
  private View btBacktologinView;

  public SendSuccessActivity_ViewBinding(SendSuccessActivity target) {
    // The decor view is used as the root, so the activity's layout must be in place before this is
    // called.
    this(target, target.getWindow().getDecorView());
  }

  public SendSuccessActivity_ViewBinding(final SendSuccessActivity target, View source) {
    this.target = target;

    target.tvSsAccount = Utils.findRequiredViewAsType(source, R.id.tv_ssAccount, "field 'tvSsAccount'", TextView.class);
    // Looked up and cast as two steps because the raw view also gets a listener and is stored for
    // unbind().
    View tv_ssSendAgain = Utils.findRequiredView(source, R.id.tv_ssSendAgain, "field 'tvSsSendAgain' and method 'onViewClicked'");
    target.tvSsSendAgain = Utils.castView(tv_ssSendAgain, R.id.tv_ssSendAgain, "field 'tvSsSendAgain'", TextView.class);
    tvSsSendAgainView = tv_ssSendAgain;
    // Debouncing drops repeat taps that arrive while an earlier click is still being dispatched.
    tv_ssSendAgain.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so the activity can branch on its id.
        target.onViewClicked(p0);
      }
    });
    View bt_backtologin = Utils.findRequiredView(source, R.id.bt_backtologin, "field 'btBacktologin' and method 'onViewClicked'");
    target.btBacktologin = Utils.castView(bt_backtologin, R.id.bt_backtologin, "field 'btBacktologin'", Button.class);
    btBacktologinView = bt_backtologin;
    bt_backtologin.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SendSuccessActivity target = this.target;
    // Throws on a second unbind(), since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSsAccount = null;
    target.tvSsSendAgain = null;
    target.btBacktologin = null;

    // Removing the listeners drops their captured reference to the activity.
    tvSsSendAgainView.setOnClickListener(null);
    tvSsSendAgainView = null;
    btBacktologinView.setOnClickListener(null);
    btBacktologinView = null;
  }
}
