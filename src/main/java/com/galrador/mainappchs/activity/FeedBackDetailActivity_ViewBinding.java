/*
 * Connects FeedBackDetailActivity's fields to the views of its layout. These are the top bar, the
 * ticket's detail text views, two RecyclerViews, the reply EditText, a pull-to-refresh layout and
 * several containers. Three views get click listeners: the back arrow, the add-picture icon and
 * the reply button. All three route to the activity's onViewClicked(View), which must tell them
 * apart by id. The constructor performs every lookup in order, and unbind reverses it by nulling
 * each field and detaching the three listeners.
 */
package com.galrador.mainappchs.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrador.mainappchs.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the bound activity until unbind, plus the three clickable views whose listeners unbind
 * must clear.
 */
public class FeedBackDetailActivity_ViewBinding implements Unbinder {
  private FeedBackDetailActivity target;

  private View ivActionbarbackView;

  private View ivAddpicView;

  private View btReplyView;

  /**
   * Searches from the activity's window decor view, so the content view must be set before this
   * runs.
   */
  public FeedBackDetailActivity_ViewBinding(FeedBackDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if its id is absent from the layout or the view is not of the
   * stated class. A layout change that drops or retypes one of these ids therefore fails at bind
   * time.
   */
  public FeedBackDetailActivity_ViewBinding(final FeedBackDetailActivity target, View source) {
    this.target = target;

    View view;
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
    // The add icon is bound as a field only; no click listener is attached to it here.
    target.ivActionbaradd = Utils.findRequiredViewAsType(source, R.id.iv_actionbaradd, "field 'ivActionbaradd'", ImageView.class);
    target.tvFbdFrom = Utils.findRequiredViewAsType(source, R.id.tv_fbd_from, "field 'tvFbdFrom'", TextView.class);
    // Field tvFbdData is bound to the id tv_fbd_date. The field name and the id spelling differ,
    // so searching for one will not find the other.
    target.tvFbdData = Utils.findRequiredViewAsType(source, R.id.tv_fbd_date, "field 'tvFbdData'", TextView.class);
    target.tvFbdServiceid = Utils.findRequiredViewAsType(source, R.id.tv_fbd_serviceid, "field 'tvFbdServiceid'", TextView.class);
    target.tvFbdSn = Utils.findRequiredViewAsType(source, R.id.tv_fbd_sn, "field 'tvFbdSn'", TextView.class);
    target.tvFbdBm = Utils.findRequiredViewAsType(source, R.id.tv_fbd_bm, "field 'tvFbdBm'", TextView.class);
    target.tvFbdOs = Utils.findRequiredViewAsType(source, R.id.tv_fbd_os, "field 'tvFbdOs'", TextView.class);
    target.tvFbdAppversion = Utils.findRequiredViewAsType(source, R.id.tv_fbd_appversion, "field 'tvFbdAppversion'", TextView.class);
    target.tvFbStatus = Utils.findRequiredViewAsType(source, R.id.tv_fb_status, "field 'tvFbStatus'", TextView.class);
    target.tvFbdContent = Utils.findRequiredViewAsType(source, R.id.tv_fbd_content, "field 'tvFbdContent'", TextView.class);
    target.rvFbdContent = Utils.findRequiredViewAsType(source, R.id.rv_fbd_content, "field 'rvFbdContent'", RecyclerView.class);
    target.etFbdRetry = Utils.findRequiredViewAsType(source, R.id.et_fbd_retry, "field 'etFbdRetry'", EditText.class);
    target.tvFbdStatic = Utils.findRequiredViewAsType(source, R.id.tv_fbd_static, "field 'tvFbdStatic'", TextView.class);
    target.rvFbdReportiv = Utils.findRequiredViewAsType(source, R.id.rv_fbd_reportiv, "field 'rvFbdReportiv'", RecyclerView.class);
    // Field ivAddpic maps to the id iv_fbdaddpic, which is spelled differently from the field.
    view = Utils.findRequiredView(source, R.id.iv_fbdaddpic, "field 'ivAddpic' and method 'onViewClicked'");
    target.ivAddpic = Utils.castView(view, R.id.iv_fbdaddpic, "field 'ivAddpic'", ImageView.class);
    ivAddpicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_reply, "field 'btReply' and method 'onViewClicked'");
    target.btReply = Utils.castView(view, R.id.bt_reply, "field 'btReply'", Button.class);
    btReplyView = view;
    // Uses the same handler as the back arrow and the add-picture icon; the activity tells the
    // reply button apart by its view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFbdTitle = Utils.findRequiredViewAsType(source, R.id.tv_fbd_title, "field 'tvFbdTitle'", TextView.class);
    target.srFbd = Utils.findRequiredViewAsType(source, R.id.sr_fbd, "field 'srFbd'", SmartRefreshLayout.class);
    target.llReportIv = Utils.findRequiredViewAsType(source, R.id.ll_report_iv, "field 'llReportIv'", LinearLayout.class);
    target.rlEtRetry = Utils.findRequiredViewAsType(source, R.id.rl_et_retry, "field 'rlEtRetry'", RelativeLayout.class);
    target.tvFeedbackWorktime = Utils.findRequiredViewAsType(source, R.id.tv_feedback_worktime, "field 'tvFeedbackWorktime'", TextView.class);
    target.tvFbdApplastversion = Utils.findRequiredViewAsType(source, R.id.tv_fbd_applastversion, "field 'tvFbdApplastversion'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedBackDetailActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivActionbarback = null;
    target.tvTopbartitle = null;
    target.ivActionbaradd = null;
    target.tvFbdFrom = null;
    target.tvFbdData = null;
    target.tvFbdServiceid = null;
    target.tvFbdSn = null;
    target.tvFbdBm = null;
    target.tvFbdOs = null;
    target.tvFbdAppversion = null;
    target.tvFbStatus = null;
    target.tvFbdContent = null;
    target.rvFbdContent = null;
    target.etFbdRetry = null;
    target.tvFbdStatic = null;
    target.rvFbdReportiv = null;
    target.ivAddpic = null;
    target.btReply = null;
    target.tvFbdTitle = null;
    target.srFbd = null;
    target.llReportIv = null;
    target.rlEtRetry = null;
    target.tvFeedbackWorktime = null;
    target.tvFbdApplastversion = null;

    // Detaching the listeners drops the anonymous classes' references to the activity.
    ivActionbarbackView.setOnClickListener(null);
    ivActionbarbackView = null;
    ivAddpicView.setOnClickListener(null);
    ivAddpicView = null;
    btReplyView.setOnClickListener(null);
    btReplyView = null;
  }
}
