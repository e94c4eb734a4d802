/*
 * Shows views (VISIBLE) or removes them from the layout (GONE) by one flag; click sets what a tap
 * on a view does.
 */
package com.galrador.common.utils;

import android.view.View;

public final class ViewUtil {
    private ViewUtil() {
    }

    public static void setVisible(boolean visible, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    public static void click(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
