package app.model;

import android.os.SystemClock;

/**
 * Double-tap guard for list clicks, the same rule as ActionThrottle with its own clock.
 */
public class ClickThrottle {
    public static final long INTERVAL_MS = 800;
    private static long lastTime = -INTERVAL_MS;

    public static synchronized boolean isIntervalElapsed() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastTime >= INTERVAL_MS || now < lastTime) {
            lastTime = now;
            return true;
        }
        return false;
    }
}
