/*
 * The app's process log. IotApplication starts it with init(context) (release builds) and tells it
 * when the app goes to the background; WebService's own process starts it with its process name.
 * Each line goes to logcat under its tag, prefixed with the process name once init has run; while
 * the app is in the background the prefix also says so.
 */
package com.galrador.base.utils;

import android.content.Context;
import android.util.Log;

public final class AppLogger {
    private static final String DEFAULT_TAG = "AppLogger";
    private static volatile String processName = "";
    private static volatile boolean foreground = true;

    private AppLogger() {
    }

    public static void init(Context context) {
        processName = context.getPackageName();
    }

    public static void init(String name) {
        processName = name == null ? "" : name;
    }

    public static void setForeground(boolean isForeground) {
        foreground = isForeground;
    }

    private static void println(int level, String tag, String message) {
        String prefix = processName.isEmpty() ? "" : "[" + processName + (foreground ? "] " : " background] ");
        String line = prefix + (message == null ? "null" : message);
        Log.println(level, tag == null ? DEFAULT_TAG : tag, line);
    }

    public static void verbose(String tag, String message) { println(Log.VERBOSE, tag, message); }

    public static void d(String tag, String message) { println(Log.DEBUG, tag, message); }

    public static void debug(String message) { println(Log.DEBUG, DEFAULT_TAG, message); }

    public static void debug(String tag, String message) { println(Log.DEBUG, tag, message); }

    public static void log(String message) { println(Log.DEBUG, DEFAULT_TAG, message); }

    public static void log(String tag, String message) { println(Log.DEBUG, tag, message); }

    public static void print(String message) { println(Log.DEBUG, DEFAULT_TAG, message); }

    public static void i(String tag, String message) { println(Log.INFO, tag, message); }

    public static void info(String tag, String message) { println(Log.INFO, tag, message); }

    public static void warn(String tag, String message) { println(Log.WARN, tag, message); }

    public static void e(String message) { println(Log.ERROR, DEFAULT_TAG, message); }

    public static void e(String tag, String message) { println(Log.ERROR, tag, message); }

    public static void error(String tag, String message) { println(Log.ERROR, tag, message); }

    public static void logError(String tag, String message) { println(Log.ERROR, tag, message); }

    /** A step worth keeping in the process log: logged at info level. */
    public static void record(String tag, String message) { println(Log.INFO, tag, message); }

    public static void trace(String tag, String message) { println(Log.INFO, tag, message); }
}
