/*
 * Binds EcoCaptureActivity's two image views and sends their clicks to onViewClicked through
 * debounced listeners, keeping each view so unbind can remove its listener. The constructor fails
 * fast if either id is missing; unbind nulls the activity fields and the kept views, and throws if
 * called twice.
 */
package com.galrador.mainappchs.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrador.mainappchs.R;

public class EcoCaptureActivity_ViewBinding implements Unbinder {
  private EcoCaptureActivity target;

  private View view7f0901f5;

  private View view7f0901cd;

  @UiThread
  public EcoCaptureActivity_ViewBinding(EcoCaptureActivity target) {
    // The window's decor view is the search root, so the ids are found wherever they sit in the
    // capture layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EcoCaptureActivity_ViewBinding(final EcoCaptureActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_flash, "field 'ivFlash' and method 'onViewClicked'");
    target.ivFlash = Utils.castView(view, R.id.iv_flash, "field 'ivFlash'", ImageView.class);
    view7f0901f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same onViewClicked with the clicked view, and the activity's
        // switch on its id chooses between flash and back.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    view7f0901cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EcoCaptureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFlash = null;
    target.ivLeft = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reference the activity.
    view7f0901f5.setOnClickListener(null);
    view7f0901f5 = null;
    view7f0901cd.setOnClickListener(null);
    view7f0901cd = null;
  }
}
