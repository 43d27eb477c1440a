package app.model;

import android.os.SystemClock;

/**
 * Double-tap guard: isIntervalElapsed() is true when at least INTERVAL_MS have passed since it
 * last returned true, and then records the time.
 */
public class ActionThrottle {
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
