/*
 * Connects MyAcountActivity's annotated fields to views in its layout and routes clicks on the
 * back icon, the avatar and the name to onViewClicked. The constructor looks each id up under the
 * given root, failing when a required view is absent, and keeps the three clickable views so
 * unbind can remove their listeners. unbind clears every field and listener and may run only once.
 */
package com.galrador.mainappchs.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrador.mainappchs.R;
import com.hbb20.CountryCodePicker;

public class MyAcountActivity_ViewBinding implements Unbinder {
  private MyAcountActivity target;

  private View view7f0901d6;

  private View view7f0901d3;

  private View view7f090400;

  public MyAcountActivity_ViewBinding(MyAcountActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public MyAcountActivity_ViewBinding(final MyAcountActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_actionbarback, "field 'ivActionbarback' and method 'onViewClicked'");
    target.ivActionbarback = Utils.castView(view, R.id.iv_actionbarback, "field 'ivActionbarback'", ImageView.class);
    view7f0901d6 = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the first one is handled,
    // so a double tap doesn't open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTopbartitle = Utils.findRequiredViewAsType(source, R.id.tv_topbartitle, "field 'tvTopbartitle'", TextView.class);
    target.ivActionbaradd = Utils.findRequiredViewAsType(source, R.id.iv_actionbaradd, "field 'ivActionbaradd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_accout_icon, "field 'ivAccoutIcon' and method 'onViewClicked'");
    target.ivAccoutIcon = Utils.castView(view, R.id.iv_accout_icon, "field 'ivAccoutIcon'", ImageView.class);
    view7f0901d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_accout_name, "field 'tvAccoutName' and method 'onViewClicked'");
    target.tvAccoutName = Utils.castView(view, R.id.tv_accout_name, "field 'tvAccoutName'", TextView.class);
    view7f090400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ccp = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'ccp'", CountryCodePicker.class);
  }

  @Override
  public void unbind() {
    MyAcountActivity target = this.target;
    // A second call throws IllegalStateException, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivActionbarback = null;
    target.tvTopbartitle = null;
    target.ivActionbaradd = null;
    target.ivAccoutIcon = null;
    target.tvAccoutName = null;
    target.ccp = null;

    // Listeners are removed from the kept views so they no longer hold a reference to the
    // activity.
    view7f0901d6.setOnClickListener(null);
    view7f0901d6 = null;
    view7f0901d3.setOnClickListener(null);
    view7f0901d3 = null;
    view7f090400.setOnClickListener(null);
    view7f090400 = null;
  }
}
