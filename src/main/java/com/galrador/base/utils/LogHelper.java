/*
 * Logging under the name some device screens use: LogUtils' levels.
 */
package com.galrador.base.utils;

public final class LogHelper {
    private LogHelper() {
    }

    public static void debug(String tag, String message) { LogUtils.d(tag, message); }

    public static void info(String tag, String message) { LogUtils.i(tag, message); }

    public static void warn(String tag, String message) { LogUtils.w(tag, message); }
}
