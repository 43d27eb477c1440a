/*
 * Runnable for the R11 file list screen that loads a banner into its AdView with a default
 * AdRequest each time it runs.
 */
package app.filelist;

import com.solletor.scanner.officeviewer.FileListR11Activity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class FileListR11BannerLoader implements Runnable {

    public final FileListR11Activity activity;
    public final AdView adView;

    public FileListR11BannerLoader(FileListR11Activity activity,
                                   AdView adView) {
        this.activity = activity;
        this.adView = adView;
    }

    @Override
    public void run() {
        // Nothing is added to the builder, so the request carries only default settings.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }
}
