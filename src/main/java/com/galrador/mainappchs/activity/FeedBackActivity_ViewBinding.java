/*
 * Connects FeedBackActivity's annotated fields to views in its layout and attaches click listeners
 * that call its onViewClicked overloads. The constructor does every lookup at once. unbind later
 * nulls those fields and removes the listeners. The three clickable views are held here only so
 * that unbind can reach them.
 */
package com.galrador.mainappchs.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrador.mainappchs.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View btReportfeedbackView;

  private View ivActionbarbackView;

  private View ivActionbaraddView;

  /**
   * Searches from the activity window's decor view, so the layout must already be set when this
   * runs.
   */
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of the wrong class throws at bind time rather
   * than leaving a null field.
   */
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.wbFeekback = Utils.findRequiredViewAsType(source, R.id.wb_feekback, "field 'wbFeekback'", WebView.class);
    view = Utils.findRequiredView(source, R.id.bt_reportfeedback, "field 'btReportfeedback' and method 'onViewClicked'");
    target.btReportfeedback = Utils.castView(view, R.id.bt_reportfeedback, "field 'btReportfeedback'", Button.class);
    btReportfeedbackView = view;
    // Debouncing listeners drop rapid repeat clicks, so a double tap triggers one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The report button calls the no-argument overload. The back and ticket icons below call
        // the View overload, which switches on the id.
        target.onViewClicked();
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
    view = Utils.findRequiredView(source, R.id.iv_actionbaradd, "field 'ivActionbaradd' and method 'onViewClicked'");
    target.ivActionbaradd = Utils.castView(view, R.id.iv_actionbaradd, "field 'ivActionbaradd'", ImageView.class);
    ivActionbaraddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flBottomview = Utils.findRequiredViewAsType(source, R.id.fl_bottomview, "field 'flBottomview'", FrameLayout.class);
    target.ivTopBarReddot = Utils.findRequiredViewAsType(source, R.id.iv_top_bar_reddot, "field 'ivTopBarReddot'", ImageView.class);
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second unbind is rejected. Clearing target first also marks this binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wbFeekback = null;
    target.btReportfeedback = null;
    target.ivActionbarback = null;
    target.tvTopbartitle = null;
    target.ivActionbaradd = null;
    target.flBottomview = null;
    target.ivTopBarReddot = null;

    // Removing the listeners stops the views from referencing the activity through the anonymous
    // listener classes.
    btReportfeedbackView.setOnClickListener(null);
    btReportfeedbackView = null;
    ivActionbarbackView.setOnClickListener(null);
    ivActionbarbackView = null;
    ivActionbaraddView.setOnClickListener(null);
    ivActionbaraddView = null;
  }
}
