/*
 * Wires the feedback-list screen's views into FeedBackListActivity's fields and routes clicks on
 * the back icon to its onViewClicked(). Every lookup is required and fails if the id is missing,
 * so the constructor must run after the layout is set. unbind() undoes the work once and detaches
 * the one click listener.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FeedBackListActivity_ViewBinding implements Unbinder {
  private FeedBackListActivity target;

  /**
   * Kept only so unbind() can remove the click listener set on the back icon.
   */
  private View view7f0902e1;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole activity
   * layout.
   */
  public FeedBackListActivity_ViewBinding(FeedBackListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackListActivity_ViewBinding(final FeedBackListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_actionbarback, "field 'ivActionbarback' and method 'onViewClicked'");
    target.ivActionbarback = Utils.castView(view, R.id.iv_actionbarback, "field 'ivActionbarback'", ImageView.class);
    view7f0902e1 = view;
    // The debouncing listener ignores clicks that arrive right after one it has already handled,
    // so a fast double tap triggers onViewClicked() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTopbartitle = Utils.findRequiredViewAsType(source, R.id.tv_topbartitle, "field 'tvTopbartitle'", TextView.class);
    target.ivActionbaradd = Utils.findRequiredViewAsType(source, R.id.iv_actionbaradd, "field 'ivActionbaradd'", ImageView.class);
    target.rvFeedbacklist = Utils.findRequiredViewAsType(source, R.id.rv_feedbacklist, "field 'rvFeedbacklist'", RecyclerView.class);
    target.srFblist = Utils.findRequiredViewAsType(source, R.id.sr_fblist, "field 'srFblist'", SmartRefreshLayout.class);
    target.ivTopBarReddot = Utils.findRequiredViewAsType(source, R.id.iv_top_bar_reddot, "field 'ivTopBarReddot'", ImageView.class);
  }

  @Override
  public void unbind() {
    FeedBackListActivity target = this.target;
    // A second unbind() throws instead of doing nothing, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivActionbarback = null;
    target.tvTopbartitle = null;
    target.ivActionbaradd = null;
    target.rvFeedbacklist = null;
    target.srFblist = null;
    target.ivTopBarReddot = null;

    view7f0902e1.setOnClickListener(null);
    view7f0902e1 = null;
  }
}
