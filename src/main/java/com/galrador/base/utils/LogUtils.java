/*
 * The app's logcat logger. Every module logs through it under a tag of its own; calls without a tag
 * use "LogUtils". The short names (d, i, w, e, v) and the long ones (debug, info, warn, error,
 * verbose, log, logDebug, ...) are the same levels under the names the modules use. f hands the
 * line to AppLogger.record, the app's process log.
 */
package com.galrador.base.utils;

import android.util.Log;

public final class LogUtils {
    private static final String DEFAULT_TAG = "LogUtils";

    private LogUtils() {
    }

    private static void println(int level, String tag, String message) {
        Log.println(level, tag == null ? DEFAULT_TAG : tag, message == null ? "null" : message);
    }

    public static void v(String tag, String message) { println(Log.VERBOSE, tag, message); }

    public static void verbose(String message) { println(Log.VERBOSE, DEFAULT_TAG, message); }

    public static void d(String tag, String message) { println(Log.DEBUG, tag, message); }

    public static void debug(String message) { println(Log.DEBUG, DEFAULT_TAG, message); }

    public static void debug(String tag, String message) { println(Log.DEBUG, tag, message); }

    public static void logDebug(String tag, String message) { println(Log.DEBUG, tag, message); }

    public static void log(String message) { println(Log.DEBUG, DEFAULT_TAG, message); }

    public static void log(String tag, String message) { println(Log.DEBUG, tag, message); }

    public static void logMessage(String message) { println(Log.DEBUG, DEFAULT_TAG, message); }

    public static void logWithTag(String tag, String message) { println(Log.DEBUG, tag, message); }

    public static void print(String message) { println(Log.DEBUG, DEFAULT_TAG, message); }

    public static void i(String message) { println(Log.INFO, DEFAULT_TAG, message); }

    public static void i(String tag, String message) { println(Log.INFO, tag, message); }

    public static void info(String message) { println(Log.INFO, DEFAULT_TAG, message); }

    public static void info(String tag, String message) { println(Log.INFO, tag, message); }

    public static void logInfo(String tag, String message) { println(Log.INFO, tag, message); }

    public static void w(String tag, String message) { println(Log.WARN, tag, message); }

    public static void warn(String tag, String message) { println(Log.WARN, tag, message); }

    public static void logWarn(String tag, String message) { println(Log.WARN, tag, message); }

    public static void e(String message) { println(Log.ERROR, DEFAULT_TAG, message); }

    public static void e(String tag, String message) { println(Log.ERROR, tag, message); }

    public static void error(String message) { println(Log.ERROR, DEFAULT_TAG, message); }

    public static void error(String tag, String message) { println(Log.ERROR, tag, message); }

    public static void f(String tag, String message) { AppLogger.record(tag, message); }
}
