// Stand-in for Play Billing's BillingClient: connects OK, finds no purchase, and a purchase flow ends unpaid (USER_CANCELED).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers as the Play Store would for a user who buys nothing. Callbacks arrive on the main
 * thread, as with the real client. The store catalogue holds the app's three subscriptions.
 */
public class BillingClient {

    /**
     * TEST ONLY: the subscription SKU the user owns. Null (the default, and the only value the app
     * ever sees) means no purchase. Only test code may set it: then queryPurchases reports that SKU
     * as purchased and acknowledged, and a purchase flow ends paid with it.
     */
    public static String testPurchasedSku = null;

    /** The store's catalogue: subscription SKU -> price text. */
    private static final Map<String, String> CATALOGUE = new LinkedHashMap<>();

    static {
        CATALOGUE.put("sku.vip.monthly.3.99", "USD 3.99");
        CATALOGUE.put("sku.vip.semiannually.12.99", "USD 12.99");
        CATALOGUE.put("sku.vip.yearly.19.99", "USD 19.99");
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(final BillingClientStateListener listener) {
        ready = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
            }
        });
    }

    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        if (!ready) {
            post(listener, result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected."), null);
            return;
        }
        List<SkuDetails> found = new ArrayList<>();
        if (SkuType.SUBS.equals(params.getSkuType())) {
            for (String sku : params.getSkusList()) {
                String price = CATALOGUE.get(sku);
                if (price != null) {
                    found.add(skuDetails(sku, price));
                }
            }
        }
        post(listener, result(BillingResponseCode.OK, ""), found);
    }

    private void post(final SkuDetailsResponseListener listener, final BillingResult result,
                      final List<SkuDetails> list) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(result, list);
            }
        });
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected."), null);
        }
        List<Purchase> purchases = new ArrayList<>();
        if (testPurchasedSku != null && SkuType.SUBS.equals(skuType)) {
            purchases.add(purchase(testPurchasedSku));
        }
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""), purchases);
    }

    /**
     * Starts the flow (returns OK), and the flow ends with the user leaving it: USER_CANCELED to
     * the PurchasesUpdatedListener. Nothing is bought.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            final BillingResult disconnected = result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
            notifyPurchases(disconnected, null);
            return disconnected;
        }
        if (testPurchasedSku != null) {
            notifyPurchases(result(BillingResponseCode.OK, ""),
                    Collections.singletonList(purchase(testPurchasedSku)));
        } else {
            notifyPurchases(result(BillingResponseCode.USER_CANCELED, "User canceled."), null);
        }
        return result(BillingResponseCode.OK, "");
    }

    private void notifyPurchases(final BillingResult result, final List<Purchase> purchases) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                purchasesUpdatedListener.onPurchasesUpdated(result, purchases);
            }
        });
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        final BillingResult answer = ready ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(answer);
            }
        });
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private static SkuDetails skuDetails(String sku, String price) {
        try {
            return new SkuDetails(new JSONObject().put("productId", sku).put("type", SkuType.SUBS)
                    .put("price", price).put("title", sku).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Purchase purchase(String sku) {
        try {
            return new Purchase(new JSONObject().put("productId", sku).put("purchaseState", 0)
                    .put("purchaseToken", "test-token-" + sku).put("acknowledged", true)
                    .put("autoRenewing", true).toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        private Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchasesEnabled = true;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled. Enable this by calling 'enablePendingPurchases()' on BillingClientBuilder.");
            }
            return new BillingClient(listener);
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }
}
