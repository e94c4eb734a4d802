/*
 * A click listener that ignores a second click arriving within MIN_INTERVAL_MS of the one it let
 * through, so a double tap opens one page or sends one command. Subclasses implement onSingleClick.
 */
package com.galrador.base.utils;

import android.os.SystemClock;
import android.view.View;

import androidx.annotation.Nullable;

public abstract class OnSingleClickListener implements View.OnClickListener {
    public static final long MIN_INTERVAL_MS = 500L;
    private long lastClickTime;

    public abstract void onSingleClick(@Nullable View v);

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        onSingleClick(v);
    }
}
