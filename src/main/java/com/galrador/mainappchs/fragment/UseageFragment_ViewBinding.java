/*
 * ButterKnife binder for UseageFragment. ButterKnife.bind in onCreateView creates it. The
 * constructor finds each of the seven bound views by id in the inflated layout, checks its type
 * and stores it in the fragment's field. unbind clears those fields again.
 */
package com.galrador.mainappchs.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrador.mainappchs.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class UseageFragment_ViewBinding implements Unbinder {
  private UseageFragment target;

  public UseageFragment_ViewBinding(UseageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.ivActionbarback = Utils.findRequiredViewAsType(source, R.id.iv_actionbarback, "field 'ivActionbarback'", ImageView.class);
    target.tvTopbartitle = Utils.findRequiredViewAsType(source, R.id.tv_topbartitle, "field 'tvTopbartitle'", TextView.class);
    target.ivActionbaradd = Utils.findRequiredViewAsType(source, R.id.iv_actionbaradd, "field 'ivActionbaradd'", ImageView.class);
    target.rvUsageDevices = Utils.findRequiredViewAsType(source, R.id.rv_usage_devices, "field 'rvUsageDevices'", RecyclerView.class);
    target.tvUsageTotal = Utils.findRequiredViewAsType(source, R.id.tv_usage_total, "field 'tvUsageTotal'", TextView.class);
    target.srUseage = Utils.findRequiredViewAsType(source, R.id.sr_useage, "field 'srUseage'", SmartRefreshLayout.class);
    target.rlTotalKws = Utils.findRequiredViewAsType(source, R.id.rl_total_kws, "field 'rlTotalKws'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UseageFragment target = this.target;
    // A second unbind throws because the target is already gone; nulling the fields lets the
    // fragment drop its old views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivActionbarback = null;
    target.tvTopbartitle = null;
    target.ivActionbaradd = null;
    target.rvUsageDevices = null;
    target.tvUsageTotal = null;
    target.srUseage = null;
    target.rlTotalKws = null;
  }
}
