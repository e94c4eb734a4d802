/*
 * Shows a short toast, from text or a string resource.
 */
package com.galrador.common.utils;

import android.widget.Toast;

import com.galrador.base.AppContext;

public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(CharSequence text) {
        Toast.makeText(AppContext.getApp(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showText(CharSequence text) {
        show(text);
    }

    public static void showRes(int resId) {
        show(AppContext.getApp().getString(resId));
    }

    public static void showShort(int resId) {
        showRes(resId);
    }
}
