/*
 * Runnable that, each time it runs, builds an ad request with default options and asks the stored
 * AdView to load it.
 */
package app.recent;

import com.solletor.scanner.pdfviewer.PickActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdLoader2 implements Runnable {
    public final PickActivity activity;
    public final AdView adView;

    public AdLoader2(PickActivity activity, AdView adView) {
        this.activity = activity;
        this.adView = adView;
    }

    @Override
    public void run() {
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);
    }
}
