// Stand-in for Google Mobile Ads' delivery: every load ends with "no fill" on the main thread.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Shared by the stand-ins: posts the "no fill" report to the listener the code set. */
public final class StandInAds {
    private StandInAds() {
    }

    public static void post(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }

    public static void reportNoFill(final AdListener listener) {
        if (listener == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                listener.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }
}
