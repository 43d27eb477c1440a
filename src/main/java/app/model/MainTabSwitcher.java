/*
 * Keeps one process-wide switcher that shows the file tab in an activity's fragment container.
 * switchTab sends MESSAGE_STATUS_BAR_WHITE through LocalBroadcaster and hides the current
 * fragment. It then reshows the fragment tagged main_tab_file, or adds homeFragment under that
 * tag, and commits. The constructor only stores the activity, so fragmentManager, containerId and
 * homeFragment must be set before switchTab.
 */
package app.model;

import android.app.Activity;

import app.adapter.HomeFileFragment;
import app.base.BaseFragment;
import app.text.format.StringFormatUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class MainTabSwitcher {
    public static MainTabSwitcher instance;
    public Activity context;
    public FragmentManager fragmentManager;
    public int containerId;
    public HomeFileFragment homeFragment;
    public BaseFragment currentFragment;

    /**
     * The activity passed on the first call is kept; later calls with another activity still get
     * that first instance.
     */
    public static MainTabSwitcher getInstance(Activity activity) {
        synchronized (MainTabSwitcher.class) {
            if (instance == null) {
                instance = new MainTabSwitcher(activity);
            }
        }
        return instance;
    }

    /**
     * Sends message what 3 to the current fragment's handler. Nothing is sent until switchTab has
     * set currentFragment.
     */
    public void sendRefreshMessage() {
        if (currentFragment != null) {
            currentFragment.getHandler()
                    .obtainMessage(3)
                    .sendToTarget();
        }
    }

    /**
     * Hides the current fragment, then shows the tab fragment. An already added fragment with the
     * tag is reused; otherwise homeFragment is added under that tag.
     */
    public void switchTab () {
        StringFormatUtils.startActivityAction("MESSAGE_STATUS_BAR_WHITE", LocalBroadcaster.getInstance(context).localBroadcastManager);
        FragmentManager fm = fragmentManager;
        final String tag = "main_tab_file";
        final FragmentTransaction transaction = fm.beginTransaction();
        Fragment findFragmentByTag = fragmentManager.findFragmentByTag(tag);
        if (findFragmentByTag != null && findFragmentByTag.isAdded()) { // 存在并被add了为正常显示着的 fragment
            if (currentFragment != null) transaction.hide(currentFragment);
            transaction.show(findFragmentByTag);
        } else {
            if (currentFragment != null) transaction.hide(currentFragment);
            transaction.add(this.containerId, this.homeFragment, tag);
        }
        // Set to homeFragment even when the fragment shown is the one found by tag.
        this.currentFragment = homeFragment;
        // commitAllowingStateLoss does not throw after onSaveInstanceState, but the switch can be
        // lost if that saved state is restored.
        transaction.commitAllowingStateLoss();
    }

    public MainTabSwitcher(Activity activity) {
        this.context = activity;
    }
}
