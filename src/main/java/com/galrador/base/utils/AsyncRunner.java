/*
 * Runs work off the main thread (execute, on one shared cached pool) and posts work back to it
 * (post, postDelayed).
 */
package com.galrador.base.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AsyncRunner {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private AsyncRunner() {
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
