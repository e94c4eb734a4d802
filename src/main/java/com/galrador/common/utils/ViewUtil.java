/*
 * Shows views (VISIBLE) or removes them from the layout (GONE), by one flag or under the names the
 * screens use (visible / show / showViews / setViewsVisible, gone / hide / hideViews), or sets the
 * given visibility on each.
 */
package com.galrador.common.utils;

import android.view.View;

public final class ViewUtil {
    private ViewUtil() {
    }

    /** Lays the view out and draws it again (after its content changed). */
    public static void updateView(View view) {
        if (view != null) {
            view.requestLayout();
            view.invalidate();
        }
    }

    public static void setVisible(boolean visible, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    public static void setVisible(View view, boolean visible) {
        setVisible(visible, view);
    }

    public static void setViewsVisible(boolean visible, View... views) {
        setVisible(visible, views);
    }

    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    public static void setVisibleOrGone(boolean visible, View... views) {
        setVisible(visible, views);
    }

    public static void visible(View... views) {
        setVisible(true, views);
    }

    public static void show(View... views) {
        setVisible(true, views);
    }

    public static void showViews(View... views) {
        setVisible(true, views);
    }

    public static void gone(View... views) {
        setVisible(false, views);
    }

    public static void hide(View... views) {
        setVisible(false, views);
    }

    public static void hideViews(View... views) {
        setVisible(false, views);
    }

    public static void click(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
