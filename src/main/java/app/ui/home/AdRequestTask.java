/*
 * Builds an ad request with the builder's default settings and hands it to the given AdView, so
 * loading starts whenever this runnable is executed or posted.
 */
package app.ui.home;

import com.solletor.scanner.ui.main.HomeActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdRequestTask implements Runnable {
    public final HomeActivity activity;
    public final AdView adView;

    @Override
    public void run() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }

    public AdRequestTask(HomeActivity activity, AdView adView) {
        this.activity = activity;
        this.adView = adView;
    }
}
