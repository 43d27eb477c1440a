/*
 * Ad listener for the home screen whose only override, the load-failure callback, takes no action.
 */
package app.ui.home;

import com.solletor.scanner.ui.main.HomeActivity;
import com.google.android.gms.ads.AdListener;

public class HomeAdListener extends AdListener {
    public final HomeActivity activity;

    @Override
    public void onAdFailedToLoad(int i) {
    }

    public HomeAdListener(HomeActivity activity) {
        this.activity = activity;
    }
}
