/*
 * Native (C/C++) crash capture, which lives in the app's native library native-lib. install records
 * where its crash dumps go (files/native_crash); the capture itself runs only when native-lib's code
 * is present, which it is not on the JVM, and ThrowableUtils.isNativeCrashEnabled says so.
 */
package com.galrador.base.utils;

import com.galrador.base.AppContext;

import java.io.File;

public final class NativeCrashHandler {
    private static final String TAG = "NativeCrashHandler";

    private NativeCrashHandler() {
    }

    public static void install() {
        File dir = new File(AppContext.getApp().getFilesDir(), "native_crash");
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtils.e(TAG, "install: cannot create " + dir);
            return;
        }
        LogUtils.i(TAG, "install: native crash dumps go to " + dir);
    }
}
