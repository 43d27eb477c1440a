/*
 * Runnable that loads a banner ad into the given AdView, using a default AdRequest built fresh on
 * each run.
 */
package app.filelist;

import com.solletor.scanner.officeviewer.FileListActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class FileListBannerLoader implements Runnable {

    public final FileListActivity activity;
    public final AdView adView;

    public FileListBannerLoader(FileListActivity activity,
                                AdView adView) {
        this.activity = activity;
        this.adView = adView;
    }

    @Override
    public void run() {
        // A new request is built on every run, with nothing set on the builder.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
}
