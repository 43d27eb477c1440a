/*
 * Makes a newly loaded native ad the home activity's current one, destroying any ad it replaces,
 * so only one native ad is held at a time.
 */
package app.ui.home;

import com.solletor.scanner.ui.main.HomeActivity;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class HomeNativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final HomeActivity activity;

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // An ad that arrives after the activity is destroyed is released at once instead of being
        // stored.
        if (activity.isDestroyed()) {
            unifiedNativeAd.destroy();
            return;
        }
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
        }
        activity.nativeAd = unifiedNativeAd;
    }

    public HomeNativeAdLoadedListener(HomeActivity activity) {
        this.activity = activity;
    }
}
