package utils;

import android.os.SystemClock;

/**
 * Lets a click through only when the last one let through is at least the interval ago.
 */
public class ClickThrottle {
    private static final long DEFAULT_INTERVAL = 1000;
    private static long lastClick;

    public static boolean canClick() {
        return canClick(DEFAULT_INTERVAL);
    }

    public static synchronized boolean canClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now - lastClick < interval) {
            return false;
        }
        lastClick = now;
        return true;
    }
}
