package app.pdftools;

import app.billing.SubscriptionManager;

/**
 * Where the host app registers its hook for the PDF tools, and the premium check the tools use.
 */
public final class HookRegistry {
    /** Set once by AdsInitializer; null while no host app has registered. */
    public static AppHook hook;

    /** True while the user's subscription is active. */
    public static boolean isPremium() {
        return SubscriptionManager.instance.isSubscribed();
    }

    private HookRegistry() {
    }
}
