/*
 * Connects MessageActivity's annotated fields to the views in its layout and sends clicks on the
 * back icon and both tab buttons to onViewClicked through debounced listeners. The constructor
 * looks up every view by id and fails if one is missing or has the wrong type. unbind clears the
 * fields and listeners and can only run once.
 */
package com.galrador.mainappchs.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrador.mainappchs.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  /**
   * Clickable views are also kept here so that unbind can detach their listeners.
   */
  private View ivActionbarbackView;

  private View btIotmessageView;

  private View btTcpmessageView;

  /**
   * Uses the window's decor view as the root, so the content view must already be set before this
   * runs.
   */
  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_actionbarback, "field 'ivActionbarback' and method 'onViewClicked'");
    target.ivActionbarback = Utils.castView(view, R.id.iv_actionbarback, "field 'ivActionbarback'", ImageView.class);
    ivActionbarbackView = view;
    // Forwards the clicked view itself, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTopbartitle = Utils.findRequiredViewAsType(source, R.id.tv_topbartitle, "field 'tvTopbartitle'", TextView.class);
    target.ivActionbaradd = Utils.findRequiredViewAsType(source, R.id.iv_actionbaradd, "field 'ivActionbaradd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_iotmessage, "field 'btIotmessage' and method 'onViewClicked'");
    target.btIotmessage = Utils.castView(view, R.id.bt_iotmessage, "field 'btIotmessage'", Button.class);
    btIotmessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_tcpmessage, "field 'btTcpmessage' and method 'onViewClicked'");
    target.btTcpmessage = Utils.castView(view, R.id.bt_tcpmessage, "field 'btTcpmessage'", Button.class);
    btTcpmessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'rvMessage'", RecyclerView.class);
    target.srDevicemessage = Utils.findRequiredViewAsType(source, R.id.sr_devicemessage, "field 'srDevicemessage'", SmartRefreshLayout.class);
    target.llDebuglogLayout = Utils.findRequiredViewAsType(source, R.id.ll_debuglog_layout, "field 'llDebuglogLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    // A second call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivActionbarback = null;
    target.tvTopbartitle = null;
    target.ivActionbaradd = null;
    target.btIotmessage = null;
    target.btTcpmessage = null;
    target.rvMessage = null;
    target.srDevicemessage = null;
    target.llDebuglogLayout = null;

    // Removing the listeners drops their references to the activity.
    ivActionbarbackView.setOnClickListener(null);
    ivActionbarbackView = null;
    btIotmessageView.setOnClickListener(null);
    btIotmessageView = null;
    btTcpmessageView.setOnClickListener(null);
    btTcpmessageView = null;
  }
}
