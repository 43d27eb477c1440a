// Stand-in for Google Mobile Ads' AdListener: callbacks of banner and native loads (only failures arrive).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    /** Deprecated form, still called before {@link #onAdFailedToLoad(LoadAdError)}. */
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
