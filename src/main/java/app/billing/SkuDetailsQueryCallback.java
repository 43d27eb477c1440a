/*
 * Fills SubscriptionManager.skuDetailsMap from the asynchronous details query that the manager
 * starts once its billing connection is set up. launchPurchaseFlow later looks up a SkuDetails in
 * that map by its SKU string.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

public class SkuDetailsQueryCallback implements SkuDetailsResponseListener {

    public final SubscriptionManager manager;

    public SkuDetailsQueryCallback(SubscriptionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetails) {
        StringBuilder debugLogBuilder = new StringBuilder("查询:");
        debugLogBuilder.append(billingResult.getResponseCode()).append(skuDetails).toString();
        final int responseCode = billingResult.getResponseCode();
        // On an error code or a null list the map is left as it was; a SKU that comes back again
        // replaces its earlier entry.
        if (responseCode == 0 && skuDetails != null) {
            for (SkuDetails details : skuDetails) {
                String sku = details.getSku();
                manager.skuDetailsMap.put(sku, details);
            }
        }
    }
}
