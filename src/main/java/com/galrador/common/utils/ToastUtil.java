/*
 * Shows a short toast.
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
}
