/*
 * Receives the Play billing answer to an acknowledge request sent from
 * SubscriptionManager.onPurchasesUpdated and turns it into a subscribed or not-subscribed notice
 * to that manager's listeners.
 */
package app.billing;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

public class PurchaseCallback implements AcknowledgePurchaseResponseListener {

    public final SubscriptionManager manager;

    public PurchaseCallback(SubscriptionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        final int responseCode = billingResult.getResponseCode();
        // Code 0 is the billing library's OK code; every other code reports not subscribed.
        if (responseCode == 0) {
            manager.notifySubscribed();
        } else {
            manager.notifyNotSubscribed();
        }
    }
}
