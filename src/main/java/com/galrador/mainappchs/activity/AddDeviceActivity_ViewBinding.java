/*
 * Binds AddDeviceActivity's annotated views under a given root and routes clicks on its two
 * click-bound views to onViewClicked. Each lookup throws an exception naming the field when the
 * view is absent or of the wrong type. The two clickable views are kept so unbind can detach their
 * listeners after clearing the target's fields, and unbind works only once per instance.
 */
package com.galrador.mainappchs.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrador.mainappchs.R;

public class AddDeviceActivity_ViewBinding implements Unbinder {
  private AddDeviceActivity target;

  /**
   * Kept only for unbind, which removes the listener set on this view.
   */
  private View btNextadddevicesView;

  private View ivActionbarbackView;

  public AddDeviceActivity_ViewBinding(AddDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddDeviceActivity_ViewBinding(final AddDeviceActivity target, View source) {
    this.target = target;

    View view;
    // This lookup is required like every other one here, so a layout without this id makes the
    // whole constructor throw.
    target.ckSgsubmit = Utils.findRequiredViewAsType(source, R.id.ck_sgsubmit, "field 'ckSgsubmit'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.bt_nextadddevices, "field 'btNextadddevices' and method 'onViewClicked'");
    target.btNextadddevices = Utils.castView(view, R.id.bt_nextadddevices, "field 'btNextadddevices'", Button.class);
    btNextadddevicesView = view;
    // Taps go through the debouncing listener, so a quick repeat tap does not reach onViewClicked
    // a second time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_actionbarback, "field 'ivActionbarback' and method 'onViewClicked'");
    target.ivActionbarback = Utils.castView(view, R.id.iv_actionbarback, "field 'ivActionbarback'", ImageView.class);
    ivActionbarbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTopbartitle = Utils.findRequiredViewAsType(source, R.id.tv_topbartitle, "field 'tvTopbartitle'", TextView.class);
    target.ivActionbaradd = Utils.findRequiredViewAsType(source, R.id.iv_actionbaradd, "field 'ivActionbaradd'", ImageView.class);
    target.ivMynetworks = Utils.findRequiredViewAsType(source, R.id.iv_mynetworks, "field 'ivMynetworks'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddDeviceActivity target = this.target;
    // Guards against clearing twice; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ckSgsubmit = null;
    target.btNextadddevices = null;
    target.ivActionbarback = null;
    target.tvTopbartitle = null;
    target.ivActionbaradd = null;
    target.ivMynetworks = null;

    // Detaching the listeners releases the anonymous classes, each of which holds a reference to
    // the target.
    btNextadddevicesView.setOnClickListener(null);
    btNextadddevicesView = null;
    ivActionbarbackView.setOnClickListener(null);
    ivActionbarbackView = null;
  }
}
