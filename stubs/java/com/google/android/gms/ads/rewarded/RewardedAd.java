// Stand-in for Google Mobile Ads' RewardedAd: loadAd reports "no fill" to the load callback.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.StandInAds;

public class RewardedAd {
    public RewardedAd(Context context, String adUnitId) {
        if (context == null || adUnitId == null) {
            throw new NullPointerException("context and adUnitId cannot be null");
        }
    }

    public void loadAd(AdRequest adRequest, final RewardedAdLoadCallback callback) {
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                callback.onRewardedAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }

    /** Never loaded, so never shown. */
    public boolean isLoaded() {
        return false;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        callback.onRewardedAdFailedToShow(new com.google.android.gms.ads.AdError(
                4, "The ad is not ready.", "com.google.android.gms.ads"));
    }
}
