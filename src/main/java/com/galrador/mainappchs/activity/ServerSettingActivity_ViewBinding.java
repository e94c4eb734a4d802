/*
 * Connects ServerSettingActivity's view fields and click handling to an inflated layout, and
 * undoes that in unbind. The constructor finds each view by id, casts it to the field's type and
 * assigns it to the activity. For the seven clickable views it also installs a listener that
 * forwards to onViewClicked, and it keeps each such view so unbind can remove the listener later.
 * unbind works once: it nulls the activity's fields, detaches every listener and drops its own
 * references, and a second call throws.
 */
package com.galrador.mainappchs.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrador.mainappchs.R;

public class ServerSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null afterwards marks the binding as released.
   */
  private ServerSettingActivity target;

  /**
   * This and the six view references below exist only so that unbind can remove the click listener
   * installed on each view.
   */
  private View ivActionbarbackView;

  private View rbServerChinaView;

  private View rbServerOverseaView;

  private View rbServerOtherView;

  private View rbServerFactoryView;

  private View rbServerPrivate0View;

  private View rbServerPrivate1View;

  public ServerSettingActivity_ViewBinding(ServerSettingActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set or
    // the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ServerSettingActivity_ViewBinding(final ServerSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message containing this description if the id is absent,
    // rather than leaving the field null.
    view = Utils.findRequiredView(source, R.id.iv_actionbarback, "field 'ivActionbarback' and method 'onViewClicked'");
    target.ivActionbarback = Utils.castView(view, R.id.iv_actionbarback, "field 'ivActionbarback'", ImageView.class);
    ivActionbarbackView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so a double
    // tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handling are found and cast in one step, and no reference to them is
    // kept.
    target.tvTopbartitle = Utils.findRequiredViewAsType(source, R.id.tv_topbartitle, "field 'tvTopbartitle'", TextView.class);
    target.ivActionbaradd = Utils.findRequiredViewAsType(source, R.id.iv_actionbaradd, "field 'ivActionbaradd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rb_server_china, "field 'rbServerChina' and method 'onViewClicked'");
    target.rbServerChina = Utils.castView(view, R.id.rb_server_china, "field 'rbServerChina'", RadioButton.class);
    rbServerChinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_server_oversea, "field 'rbServerOversea' and method 'onViewClicked'");
    target.rbServerOversea = Utils.castView(view, R.id.rb_server_oversea, "field 'rbServerOversea'", RadioButton.class);
    rbServerOverseaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_server_other, "field 'rbServerOther' and method 'onViewClicked'");
    target.rbServerOther = Utils.castView(view, R.id.rb_server_other, "field 'rbServerOther'", RadioButton.class);
    rbServerOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etServerDebug = Utils.findRequiredViewAsType(source, R.id.et_server_debug, "field 'etServerDebug'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rb_server_factory, "field 'rbServerFactory' and method 'onViewClicked'");
    target.rbServerFactory = Utils.castView(view, R.id.rb_server_factory, "field 'rbServerFactory'", RadioButton.class);
    rbServerFactoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llEtServerDebug = Utils.findRequiredViewAsType(source, R.id.ll_et_server_debug, "field 'llEtServerDebug'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rb_server_private0, "field 'rbServerPrivate0' and method 'onViewClicked'");
    target.rbServerPrivate0 = Utils.castView(view, R.id.rb_server_private0, "field 'rbServerPrivate0'", RadioButton.class);
    rbServerPrivate0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTopBarReddot = Utils.findRequiredViewAsType(source, R.id.iv_top_bar_reddot, "field 'ivTopBarReddot'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rb_server_private1, "field 'rbServerPrivate1' and method 'onViewClicked'");
    target.rbServerPrivate1 = Utils.castView(view, R.id.rb_server_private1, "field 'rbServerPrivate1'", RadioButton.class);
    rbServerPrivate1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ServerSettingActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivActionbarback = null;
    target.tvTopbartitle = null;
    target.ivActionbaradd = null;
    target.rbServerChina = null;
    target.rbServerOversea = null;
    target.rbServerOther = null;
    target.etServerDebug = null;
    target.rbServerFactory = null;
    target.llEtServerDebug = null;
    target.rbServerPrivate0 = null;
    target.ivTopBarReddot = null;
    target.rbServerPrivate1 = null;

    // Listeners are detached so the views no longer hold callbacks into the activity, and the
    // stored references are then dropped.
    ivActionbarbackView.setOnClickListener(null);
    ivActionbarbackView = null;
    rbServerChinaView.setOnClickListener(null);
    rbServerChinaView = null;
    rbServerOverseaView.setOnClickListener(null);
    rbServerOverseaView = null;
    rbServerOtherView.setOnClickListener(null);
    rbServerOtherView = null;
    rbServerFactoryView.setOnClickListener(null);
    rbServerFactoryView = null;
    rbServerPrivate0View.setOnClickListener(null);
    rbServerPrivate0View = null;
    rbServerPrivate1View.setOnClickListener(null);
    rbServerPrivate1View = null;
  }
}
