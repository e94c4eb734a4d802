/*
 * Binds BindDeviceStepActivity's router image, step list, title bar views and serial text under a
 * root view, and routes taps on the back image to that activity's onViewClicked. The back image is
 * kept in a field so unbind can remove its listener after clearing all six target fields. A second
 * call to unbind throws.
 */
package com.galrador.mainappchs.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrador.mainappchs.R;

public class BindDeviceStepActivity_ViewBinding implements Unbinder {
  private BindDeviceStepActivity target;

  private View ivActionbarbackView;

  public BindDeviceStepActivity_ViewBinding(BindDeviceStepActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public BindDeviceStepActivity_ViewBinding(final BindDeviceStepActivity target, View source) {
    this.target = target;

    View view;
    target.ivRouter = Utils.findRequiredViewAsType(source, R.id.iv_router, "field 'ivRouter'", ImageView.class);
    // This lookup throws if the id is absent or the view is not a RecyclerView.
    target.rvStepstatus = Utils.findRequiredViewAsType(source, R.id.rv_stepstatus, "field 'rvStepstatus'", RecyclerView.class);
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
    target.tvBindSn = Utils.findRequiredViewAsType(source, R.id.tv_bind_sn, "field 'tvBindSn'", TextView.class);
  }

  @Override
  public void unbind() {
    BindDeviceStepActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRouter = null;
    target.rvStepstatus = null;
    target.ivActionbarback = null;
    target.tvTopbartitle = null;
    target.ivActionbaradd = null;
    target.tvBindSn = null;

    // The listener captures the target, so it is removed together with the stored view.
    ivActionbarbackView.setOnClickListener(null);
    ivActionbarbackView = null;
  }
}
