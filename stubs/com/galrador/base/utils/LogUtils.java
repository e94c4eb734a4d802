/*
 * PLACEHOLDER until branch iot-core's LogUtils is merged (mqtt-core calls only d and e).
 */
package com.galrador.base.utils;

import android.util.Log;

public final class LogUtils {
    public static void d(String tag, String message) { Log.d(tag, message); }

    public static void e(String tag, String message) { Log.e(tag, message); }
}
