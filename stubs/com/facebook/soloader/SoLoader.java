/*
 * Stand-in for com.facebook.soloader.SoLoader (soloader 0.12.1), React Native's loader for the native
 * libraries packed in the APK. Its real init reads the installed APK's native-library folder, which
 * does not exist on the JVM (React Native cannot run there either, see ReactApplication), so init only
 * records that it ran, and loadLibrary hands the name to System.loadLibrary.
 */
package com.facebook.soloader;

import android.content.Context;
import android.util.Log;

public final class SoLoader {
    private static final String TAG = "SoLoaderStandIn";
    private static boolean initialized;

    private SoLoader() {
    }

    public static void init(Context context, boolean nativeExopackage) {
        initialized = true;
        Log.i(TAG, "init: stand-in, no APK native libraries on the JVM");
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean loadLibrary(String shortName) {
        System.loadLibrary(shortName);
        return true;
    }
}
