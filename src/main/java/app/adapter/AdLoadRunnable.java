/*
 * Loads an ad into the given AdView with a default AdRequest each time it is run; the
 * detail-screen reference it holds is not read by run().
 */
package app.adapter;

import com.solletor.scanner.ui.file.FileDetailActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdLoadRunnable implements Runnable {
    public final AdView adView;
    public final FileDetailActivity activity;

    public AdLoadRunnable(FileDetailActivity fileDetailActivity, AdView adView) {
        this.activity = fileDetailActivity;
        this.adView = adView;
    }

    @Override
    public void run() {
        // Every run sends a fresh request built with no extra targeting or options.
        this.adView.loadAd(new AdRequest.Builder().build());
    }
}
