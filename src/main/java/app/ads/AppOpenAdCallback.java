package app.ads;

import com.solletor.scanner.manager.AppOpenManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Tracks the app-open ad's show state. After dismissal it clears the ad and loads the next one, so
 * one is ready later.
 */
public class AppOpenAdCallback extends FullScreenContentCallback {
    public final AppOpenManager appManager;

    // The ad is no longer shown: drop it and load a new one
    @Override
    public void onAdDismissedFullScreenContent() {
        appManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        appManager.loadAd();
    }

    /**
     * A show failure leaves isShowingAd and the current ad as they are.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    // The ad is being shown
    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }

    public AppOpenAdCallback(AppOpenManager appManager) {
        this.appManager = appManager;
    }
}
