package app.billing;

import d.a.a.a.g_2;
import d.a.a.a.j_2;
import d.a.a.a.l_2;

import java.util.List;

public class SkuDetailsQueryCallback implements l_2 {

    public final SubscriptionManager manager;

    public SkuDetailsQueryCallback(SubscriptionManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(g_2 billingResult, List<j_2> skuDetails) {
        StringBuilder debugLogBuilder = new StringBuilder("查询:");
        debugLogBuilder.append(billingResult.a).append(skuDetails).toString();
        final int responseCode = billingResult.a;
        // Caches each detail by SKU id for launchPurchaseFlow; a failed query leaves the map
        // unchanged.
        if (responseCode == 0 && skuDetails != null) {
            for (j_2 details : skuDetails) {
                String sku = details.b();
                manager.skuDetailsMap.put(sku, details);
            }
        }
    }
}
