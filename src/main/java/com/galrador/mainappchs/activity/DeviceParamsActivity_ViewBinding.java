/*
 * Looks up the four views of DeviceParamsActivity's action bar and parameter list and stores them
 * in its fields, with no click handling; the activity sets up the back click itself in initViews.
 * The constructor throws if an id is missing or has the wrong type, and unbind nulls the fields
 * once and throws on a second call.
 */
package com.galrador.mainappchs.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrador.mainappchs.R;

public class DeviceParamsActivity_ViewBinding implements Unbinder {
  private DeviceParamsActivity target;

  @UiThread
  public DeviceParamsActivity_ViewBinding(DeviceParamsActivity target) {
    // Searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceParamsActivity_ViewBinding(DeviceParamsActivity target, View source) {
    this.target = target;

    target.ivActionbarback = Utils.findRequiredViewAsType(source, R.id.iv_actionbarback, "field 'ivActionbarback'", ImageView.class);
    target.tvTopbartitle = Utils.findRequiredViewAsType(source, R.id.tv_topbartitle, "field 'tvTopbartitle'", TextView.class);
    target.ivActionbaradd = Utils.findRequiredViewAsType(source, R.id.iv_actionbaradd, "field 'ivActionbaradd'", ImageView.class);
    target.rvDeviceParams = Utils.findRequiredViewAsType(source, R.id.rv_device_params, "field 'rvDeviceParams'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceParamsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivActionbarback = null;
    target.tvTopbartitle = null;
    target.ivActionbaradd = null;
    target.rvDeviceParams = null;
  }
}
