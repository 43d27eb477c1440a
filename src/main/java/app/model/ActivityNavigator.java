/*
 * Starts activities from a context, an activity or a fragment, and every launch adds
 * FLAG_ACTIVITY_CLEAR_TOP. Methods without an Intent parameter reuse the static sharedIntent,
 * which getInstance replaces with a fresh empty Intent on each call. Methods that take an Intent
 * set the destination class on that intent and launch it. The remaining methods forward to these
 * under other names, so callers are expected to call getInstance before navigating.
 */
package app.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public class ActivityNavigator {
    /**
     * Created lazily by getInstance and then kept for the life of the process.
     */
    public static ActivityNavigator instance;
    /**
     * Stays null until getInstance first runs, so the shared-intent start methods require
     * getInstance to have been called.
     */
    public static Intent sharedIntent;

    public ActivityNavigator() {
    }

    public static ActivityNavigator getInstance() {
        synchronized (ActivityNavigator.class) {
            if (instance == null) {
                instance = new ActivityNavigator();
            }
        }
        // A new Intent on each getInstance call drops extras and flags left on the previous one by
        // an earlier navigation.
        sharedIntent = new Intent();
        return instance;
    }

    /**
     * @param sourceActivity   Activity
     * @param destActivityClss Class of Activity
     */
    public void startActivity(final Context sourceActivity, Class<? extends Activity> destActivityClss) {
        // addFlags accumulates, so flags set on sharedIntent carry over between launches until
        // getInstance replaces it.
        sharedIntent.setClass(sourceActivity, destActivityClss);
        sharedIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        sourceActivity.startActivity(sharedIntent);
    }

    public void startActivityWithIntent(final Context sourceActivity, Class<? extends Activity> destActivityClss, Intent intent) {
        // The caller's intent is changed in place: its component is replaced and CLEAR_TOP is
        // added.
        intent.setClass(sourceActivity, destActivityClss);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        sourceActivity.startActivity(intent);
    }

    /**
     * @param sourceActivity   Activity
     * @param destActivityClss Class of Activity
     */
    public void startActivityForResult(Activity sourceActivity, Class<? extends Activity> destActivityClss, int requestCode) {
        // Same shared intent as startActivity; the result comes back to sourceActivity with
        // requestCode.
        sharedIntent.setClass(sourceActivity, destActivityClss);
        sharedIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        sourceActivity.startActivityForResult(sharedIntent, requestCode);
    }

    public void startActivityForResultWithIntent(Activity sourceActivity, Class<? extends Activity> destActivityClss, Intent intent, int requestCode) {
        intent.setClass(sourceActivity, destActivityClss);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        sourceActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * @param sourceFragment   Fragment
     * @param destActivityClss Class of Activity
     */
    public void startFragmentForResult(Fragment sourceFragment, Class<? extends Activity> destActivityClss, int requestCode) {
        // requireContext throws IllegalStateException when the fragment is not attached.
        sharedIntent.setClass(sourceFragment.requireContext(), destActivityClss);
        sharedIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Launching through the fragment delivers the result to the fragment's onActivityResult
        // rather than the activity's.
        sourceFragment.startActivityForResult(sharedIntent, requestCode);
    }

    public void start(Context sourceActivity, Class<? extends Activity> destActivityClss, Intent intent) {
        startActivityWithIntent(sourceActivity, destActivityClss, intent);
    }

    /**
     * Overload of the three-argument startActivityForResult that uses the caller's intent instead
     * of sharedIntent.
     */
    public void startActivityForResult(Activity sourceActivity, Class<? extends Activity> destActivityClss, Intent intent, int requestCode) {
        startActivityForResultWithIntent(sourceActivity, destActivityClss, intent, requestCode);
    }

    public void startForResult(Activity sourceActivity, Class<? extends Activity> destActivityClss, int requestCode) {
        startActivityForResult(sourceActivity, destActivityClss, requestCode);
    }

    public void startForResult(Fragment sourceFragment, Class<? extends Activity> destActivityClss, int requestCode) {
        startFragmentForResult(sourceFragment, destActivityClss, requestCode);
    }

    public void startActivityWithIntentForResult(Activity sourceActivity, Class<? extends Activity> destActivityClss, Intent intent, int requestCode) {
        startActivityForResultWithIntent(sourceActivity, destActivityClss, intent, requestCode);
    }
}
