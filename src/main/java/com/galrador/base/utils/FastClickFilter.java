/*
 * Tells a click that follows the previous accepted one within INTERVAL_MS apart from a normal one.
 * Each screen keeps its own filter and drops the click when isFastClick returns true.
 */
package com.galrador.base.utils;

import android.os.SystemClock;

public class FastClickFilter {
    public static final long INTERVAL_MS = 500L;
    private long lastClickTime;

    /** True when this click came too soon after the last accepted one; otherwise records it. */
    public boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
