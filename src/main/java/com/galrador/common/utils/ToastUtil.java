/*
 * Shows a short toast: a text, a string resource (showRes, showShort, showToast), or a text with
 * an icon drawn at the toast text's start (showWithIcon, showIconToast).
 */
package com.galrador.common.utils;

import android.content.Context;
import android.widget.TextView;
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

    public static void showToast(int resId) {
        show(AppContext.getApp().getString(resId));
    }

    /** A toast with the icon (a drawable resource) before its text. */
    public static void showWithIcon(CharSequence text, int iconRes) {
        Context context = AppContext.getApp();
        TextView view = new TextView(context);
        view.setText(text);
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showIconToast(CharSequence text, int iconRes) {
        showWithIcon(text, iconRes);
    }
}
