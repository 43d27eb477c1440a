package app.billing;

import d.a.a.a.b_2;
import d.a.a.a.g_2;

/**
 * Code 0 from acknowledgement reports subscribed; any other code reports not subscribed.
 */
public class PurchaseCallback implements b_2 {

    public final SubscriptionManager manager;

    public PurchaseCallback(SubscriptionManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(g_2 billingResult) {
        final int responseCode = billingResult.a;
        if (responseCode == 0) {
            manager.notifySubscribed();
        } else {
            manager.notifyNotSubscribed();
        }
    }
}
