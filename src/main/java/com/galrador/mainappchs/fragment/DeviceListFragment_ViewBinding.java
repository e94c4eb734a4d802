/*
 * Links three of the device tab's fields to their views by id, and nulls them again on unbind.
 */
package com.galrador.mainappchs.fragment;

import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrador.mainappchs.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Assigns the device tab's bound view fields from the inflated layout, and clears them again on
 * unbind.
 */
public class DeviceListFragment_ViewBinding implements Unbinder {
  private DeviceListFragment target;

  /**
   * Each lookup throws if the id is missing from the layout or the view has another type, so the
   * layout must contain all three views.
   */
  public DeviceListFragment_ViewBinding(final DeviceListFragment target, View source) {
    this.target = target;

    target.rvDeviceslist = Utils.findRequiredViewAsType(source, R.id.rv_deviceslist, "field 'rvDeviceslist'", RecyclerView.class);
    target.srRemotedevices = Utils.findRequiredViewAsType(source, R.id.sr_remotedevices, "field 'srRemotedevices'", SmartRefreshLayout.class);
    target.ivBluetooth = Utils.findRequiredViewAsType(source, R.id.iv_bluetooth, "field 'ivBluetooth'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeviceListFragment target = this.target;
    // A second unbind fails here. The target is cleared before its fields, so afterwards the
    // binding holds no reference to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDeviceslist = null;
    target.srRemotedevices = null;
    target.ivBluetooth = null;
  }
}
