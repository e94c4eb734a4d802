/*
 * The phone's system version for diagnostics, e.g. "Android 14 (API 34)".
 */
package com.galrador.base.utils;

import android.os.Build;

public final class SystemInfoUtils {
    private SystemInfoUtils() {
    }

    public static String getSystemVersion() {
        return "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }
}
