/*
 * Binds NotifycationActivity's back button, title, add icon and notification switch from a layout
 * root, and clears them on unbind. Only the back button gets a click listener. It calls the
 * activity's no-argument onViewClicked(), which closes the screen.
 */
package com.galrador.mainappchs.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrador.mainappchs.R;
import com.kyleduo.switchbutton.SwitchButton;

public class NotifycationActivity_ViewBinding implements Unbinder {
  private NotifycationActivity target;

  private View ivActionbarbackView;

  public NotifycationActivity_ViewBinding(NotifycationActivity target) {
    // The decor view is the lookup root, so the activity's layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public NotifycationActivity_ViewBinding(final NotifycationActivity target, View source) {
    this.target = target;

    // The back button is looked up and cast separately so the raw view can be kept for listener
    // removal in unbind().
    View iv_actionbarback = Utils.findRequiredView(source, R.id.iv_actionbarback, "field 'ivActionbarback' and method 'onViewClicked'");
    target.ivActionbarback = Utils.castView(iv_actionbarback, R.id.iv_actionbarback, "field 'ivActionbarback'", ImageView.class);
    ivActionbarbackView = iv_actionbarback;
    iv_actionbarback.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because the target handler takes no arguments.
        target.onViewClicked();
      }
    });
    target.tvTopbartitle = Utils.findRequiredViewAsType(source, R.id.tv_topbartitle, "field 'tvTopbartitle'", TextView.class);
    target.ivActionbaradd = Utils.findRequiredViewAsType(source, R.id.iv_actionbaradd, "field 'ivActionbaradd'", ImageView.class);
    // Throws if sb_notifycation is missing from the layout or is not a SwitchButton.
    target.sbNotifycation = Utils.findRequiredViewAsType(source, R.id.sb_notifycation, "field 'sbNotifycation'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    NotifycationActivity target = this.target;
    // A second unbind() throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivActionbarback = null;
    target.tvTopbartitle = null;
    target.ivActionbaradd = null;
    target.sbNotifycation = null;

    // Removing the listener releases the activity captured by the anonymous click handler.
    ivActionbarbackView.setOnClickListener(null);
    ivActionbarbackView = null;
  }
}
