/*
 * Stand-in for Android-PickerView's BasePickerView (the library is not served): the picker shown
 * as a dialog holding the custom layout.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.listener.OnDismissListener;

public class BasePickerView {
    protected final Dialog dialog;
    protected final FrameLayout container;
    private OnDismissListener onDismissListener;

    protected BasePickerView(Context context) {
        dialog = new Dialog(context);
        container = new FrameLayout(context);
        dialog.setContentView(container, new ViewGroup.LayoutParams(-1, -2));
        dialog.setOnDismissListener(d -> {
            if (onDismissListener != null) {
                onDismissListener.onDismiss(this);
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public Dialog getDialog() {
        return dialog;
    }

    /** The custom layout the picker shows. */
    public ViewGroup getDialogContainerLayout() {
        // Returns the inflated layout itself when it is a ViewGroup, where the library returns the
        // container that holds it.
        return container.getChildCount() > 0 && container.getChildAt(0) instanceof ViewGroup
                ? (ViewGroup) container.getChildAt(0) : container;
    }

    public BasePickerView setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }

    protected View content() {
        return container.getChildAt(0);
    }
}
