package app.model;

import android.app.Activity;

import app.adapter.HomeFileFragment;
import app.base.BaseFragment;
import app.text.format.StringFormatUtils;
import b.o.d.a_2;
import b.o.d.e0;
import b.o.d.m_2;
import b.o.d.o0;

/**
 * Process-wide singleton. The first Activity passed to getInstance is kept; later ones are
 * ignored.
 */
public class MainTabSwitcher {
    public static MainTabSwitcher instance;
    public Activity activity;
    public e0 fragmentManager;
    public int containerId;
    public HomeFileFragment pendingFragment;
    public BaseFragment currentFragment;

    public static MainTabSwitcher getInstance(Activity activity) {
        synchronized (MainTabSwitcher.class) {
            if (instance == null) {
                instance = new MainTabSwitcher(activity);
            }
        }
        return instance;
    }

    /**
     * Sends message 3 to the current fragment's handler. Does nothing until a fragment has been
     * shown.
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
     * tag is reused; otherwise pendingFragment is added under that tag.
     */
    public void switchTab () {
        StringFormatUtils.startActivityAction("MESSAGE_STATUS_BAR_WHITE", LocalBroadcaster.getInstance(activity).localBroadcastManager);
        e0 fm = fragmentManager;
        final String tag = "main_tab_file";
        final o0 transaction = new a_2(fm);
        m_2 findFragmentByTag = fragmentManager.I(tag);
        if (findFragmentByTag != null && findFragmentByTag.Q()) { // 存在并被add了为正常显示着的 fragment
            transaction.g(currentFragment);
            transaction.j(findFragmentByTag);
        } else {
            transaction.g(currentFragment);
            transaction.f(this.containerId, this.pendingFragment, tag, 1);
        }
        // Set to pendingFragment even when the fragment shown is the one found by tag.
        this.currentFragment = pendingFragment;
        transaction.c();
    }

    public MainTabSwitcher(Activity activity) {
        this.activity = activity;
    }
}
