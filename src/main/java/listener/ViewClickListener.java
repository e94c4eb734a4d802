/*
 * A click listener that ignores a second tap within half a second of the first, handing each
 * accepted tap to onViewClick.
 */
package listener;

import android.os.SystemClock;
import android.view.View;

public abstract class ViewClickListener implements View.OnClickListener {
    private static final long INTERVAL_MS = 500;
    private long lastClick;

    public abstract void onViewClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick >= INTERVAL_MS) {
            lastClick = now;
            onViewClick(v);
        }
    }
}
