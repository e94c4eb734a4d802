/*
 * Connects AboutActivity's annotated fields to views in its layout and wires click handling, in
 * the form ButterKnife uses for each bound activity. The constructor looks up every view under a
 * root view, casts it to the field's type and stores it in the target. Five of those views also
 * get a listener that forwards to onViewClicked, and they are kept here so unbind can detach them
 * later. unbind clears the fields and listeners and works only once per instance.
 */
package com.galrador.mainappchs.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrador.mainappchs.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Held only so unbind can remove this view's listener; there is one such field for each
   * clickable view.
   */
  private View ivActionbarbackView;

  private View tvAboutTtView;

  private View tvAboutPpView;

  private View ivDyView;

  private View ivWeiboView;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's current
    // content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // If the view is missing, the exception carries this description, naming both the field and
    // the click method tied to the id.
    view = Utils.findRequiredView(source, R.id.iv_actionbarback, "field 'ivActionbarback' and method 'onViewClicked'");
    target.ivActionbarback = Utils.castView(view, R.id.iv_actionbarback, "field 'ivActionbarback'", ImageView.class);
    ivActionbarbackView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click binding are found and cast in one step; a view of the wrong type throws
    // instead of being assigned.
    target.tvTopbartitle = Utils.findRequiredViewAsType(source, R.id.tv_topbartitle, "field 'tvTopbartitle'", TextView.class);
    target.ivActionbaradd = Utils.findRequiredViewAsType(source, R.id.iv_actionbaradd, "field 'ivActionbaradd'", ImageView.class);
    target.tvAppversion = Utils.findRequiredViewAsType(source, R.id.tv_appversion, "field 'tvAppversion'", TextView.class);
    target.llAboutLayout = Utils.findRequiredViewAsType(source, R.id.ll_about_layout, "field 'llAboutLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_about_tt, "field 'tvAboutTt' and method 'onViewClicked'");
    target.tvAboutTt = Utils.castView(view, R.id.tv_about_tt, "field 'tvAboutTt'", TextView.class);
    tvAboutTtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_pp, "field 'tvAboutPp' and method 'onViewClicked'");
    target.tvAboutPp = Utils.castView(view, R.id.tv_about_pp, "field 'tvAboutPp'", TextView.class);
    tvAboutPpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWebsite = Utils.findRequiredViewAsType(source, R.id.tv_website, "field 'tvWebsite'", TextView.class);
    target.tvSuEmail = Utils.findRequiredViewAsType(source, R.id.tv_su_email, "field 'tvSuEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_dy, "field 'ivDy' and method 'onViewClicked'");
    target.ivDy = Utils.castView(view, R.id.iv_dy, "field 'ivDy'", ImageView.class);
    ivDyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weibo, "field 'ivWeibo' and method 'onViewClicked'");
    target.ivWeibo = Utils.castView(view, R.id.iv_weibo, "field 'ivWeibo'", ImageView.class);
    ivWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind on the same instance throws here, before anything else is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivActionbarback = null;
    target.tvTopbartitle = null;
    target.ivActionbaradd = null;
    target.tvAppversion = null;
    target.llAboutLayout = null;
    target.tvAboutTt = null;
    target.tvAboutPp = null;
    target.tvWebsite = null;
    target.tvSuEmail = null;
    target.ivDy = null;
    target.ivWeibo = null;

    // Listeners are removed from the kept views as well, because clearing the target's fields
    // alone would leave these listeners, which hold the target, attached to the views.
    ivActionbarbackView.setOnClickListener(null);
    ivActionbarbackView = null;
    tvAboutTtView.setOnClickListener(null);
    tvAboutTtView = null;
    tvAboutPpView.setOnClickListener(null);
    tvAboutPpView = null;
    ivDyView.setOnClickListener(null);
    ivDyView = null;
    ivWeiboView.setOnClickListener(null);
    ivWeiboView = null;
  }
}
