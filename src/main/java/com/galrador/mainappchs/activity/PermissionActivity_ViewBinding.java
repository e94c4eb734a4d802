/*
 * Binds PermissionActivity's title-bar views and permission list from a layout root, and nulls
 * them on unbind. No click listeners are set here, because the activity attaches its own
 * back-button handler.
 */
package com.galrador.mainappchs.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrador.mainappchs.R;

public class PermissionActivity_ViewBinding implements Unbinder {
  private PermissionActivity target;

  public PermissionActivity_ViewBinding(PermissionActivity target) {
    // Uses the window decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public PermissionActivity_ViewBinding(PermissionActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another class, and the quoted text
    // names the field in the error.
    target.ivActionbarback = Utils.findRequiredViewAsType(source, R.id.iv_actionbarback, "field 'ivActionbarback'", ImageView.class);
    target.tvTopbartitle = Utils.findRequiredViewAsType(source, R.id.tv_topbartitle, "field 'tvTopbartitle'", TextView.class);
    target.ivActionbaradd = Utils.findRequiredViewAsType(source, R.id.iv_actionbaradd, "field 'ivActionbaradd'", ImageView.class);
    target.rvPermission = Utils.findRequiredViewAsType(source, R.id.rv_permission, "field 'rvPermission'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PermissionActivity target = this.target;
    // unbind() works once per binding. A repeat call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivActionbarback = null;
    target.tvTopbartitle = null;
    target.ivActionbaradd = null;
    target.rvPermission = null;
  }
}
