// Stand-in for Google Mobile Ads' MobileAds: initialisation only records that it ran.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static boolean initialized;

    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    /** True once initialize has run in this process. */
    public static boolean isInitialized() {
        return initialized;
    }
}
