/*
 * Wraps the Play Billing client for the app's three VIP subscriptions, with one shared instance.
 * connect must run first: it builds the client with this object as purchase listener, and a
 * successful setup loads SKU details into skuDetailsMap through SkuDetailsQueryCallback.
 * launchPurchaseFlow reads that map, and purchase outcomes arrive in onPurchasesUpdated, which
 * acknowledges new purchases and tells registered SubscriptionListeners through notifySubscribed
 * or notifyNotSubscribed. isSubscribed queries purchases directly and caches a positive answer in
 * vipActive.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.solletor.scanner.app.ScanApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pdf.document.camera.scanner.R;

public class SubscriptionManager implements PurchasesUpdatedListener {
    /**
     * Null until connect runs; isSubscribed and querySkuDetails return early while it is null.
     */
    public BillingClient billingClient;
    // <sku, detail>
    public HashMap<String, SkuDetails> skuDetailsMap = new HashMap<>();
    /**
     * Set only by isSubscribed after it finds a purchased, acknowledged VIP SKU, and never
     * cleared, so once true every later isSubscribed call returns true without asking Play.
     */
    public boolean vipActive;

    /**
     * Returns the same object as the public static instance field, which is created when the class
     * is initialised.
     */
    public static SubscriptionManager getInstance() {
        return instance;
    }

    /**
     * This object is passed in as the purchase update handler, and purchaseListener, handed to
     * startConnection, loads SKU details when it reports code 0. sneakyThrow rethrows any
     * Throwable unchecked and unwrapped.
     */
    public void connect(Context context) {
        // The assignment happens before startConnection runs, so purchaseListener's setup callback
        // can already use billingClient.
        try {
            (billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build()).startConnection(purchaseListener);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * True only for a purchased, acknowledged VIP SKU. The purchase query is synchronous, so the
     * calling thread can block until Play answers. Returns false before connect.
     */
    public boolean isSubscribed() {
        if (vipActive) {
            return true;
        }
        if (billingClient == null) {
            return false;
        }
        // A client that isn't ready gives an error result with no purchases, so the answer is
        // false. The query waits for the billing service (the Play library's own timeout).
        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS);

        if (purchasesResult.getResponseCode() == 0) {
            List<Purchase> purchaseList = purchasesResult.getPurchasesList();
            if (purchaseList != null) {
                for (Purchase purchase : purchaseList) {
                    // 1 = purchased, 2 = pending
                    int purchaseState = purchase.getPurchaseState();
                    // Because && binds tighter than ||, a purchase is skipped when its SKU is none
                    // of the three VIP SKUs or when its state isn't 1. Example: a pending monthly
                    // VIP purchase (state 2) is skipped, and a purchased non-VIP SKU is skipped
                    // too.
                    if (!"sku.vip.monthly.3.99".equals(purchase.getSku())
                            && !"sku.vip.semiannually.12.99".equals(purchase.getSku())
                            && !"sku.vip.yearly.19.99".equals(purchase.getSku())
                            || purchaseState != 1) {
                        continue;
                    }
                    // An unacknowledged VIP purchase is acknowledged asynchronously and this call
                    // answers false; the callback only shows a toast and sets neither vipActive
                    // nor any listener, so a later call has to see the acknowledged purchase.
                    if (!purchase.isAcknowledged()) {
                        String purchaseToken = purchase.getPurchaseToken();
                        if (purchaseToken == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchaseToken).build();
                        billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                if (billingResult.getResponseCode() == 0) {
                                    Toast.makeText(ScanApp.instance, "Congratulations! Your subscription is successful.",
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                        // Returning here ends the loop, so any VIP purchase listed after this one
                        // isn't checked in this call.
                        return false;
                    }
                    // Example: purchases [purchased non-VIP, purchased and acknowledged yearly
                    // VIP] skip the first and stop here on the second.
                    vipActive = true;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Asks for one subscription SKU's details and hands the first result to the callback; unlike
     * the setup query, nothing is stored in skuDetailsMap. The callback is never called when the
     * client is null, the code isn't 0 or the list is empty.
     */
    public void querySkuDetails(String sku, SkuDetailsCallback skuDetailsCallback) {
        if (billingClient == null) {
            return;
        }
        ArrayList<String> skuList = new ArrayList<>();
        skuList.add(sku);
        ArrayList<String> skuListCopy = new ArrayList<>(skuList);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        // "subs" is the same type as BillingClient.SkuType.SUBS used by isSubscribed.
        params.setType("subs");
        params.setSkusList(skuListCopy);
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                if (billingResult.getResponseCode() == 0 && list != null && !list.isEmpty()) {
                    skuDetailsCallback.onSkuDetails(list.get(0));
                }
            }
        });
    }

    /**
     * Needs the SKU's details already in skuDetailsMap, so connect's setup query must have
     * returned; an unknown or not-yet-loaded SKU returns without launching or notifying. The
     * isSubscribed call first can block on a synchronous purchase query.
     */
    public void launchPurchaseFlow(Activity activity, String sku) {
        if (isSubscribed()) {
            Toast.makeText(activity, R.string.toast_subs_status_duplicated, Toast.LENGTH_LONG).show();
        }
        SkuDetails skuDetails = skuDetailsMap.get(sku);
        if (skuDetails == null) {
            return;
        }

        ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
        skuDetailsList.add(skuDetails);
        if (skuDetailsList.isEmpty()) {
            throw new IllegalArgumentException("SkuDetails must be provided.");
        }
        for (SkuDetails details : skuDetailsList) {
            if (details == null) {
                throw new IllegalArgumentException("SKU cannot be null.");
            }
        }
        if (skuDetailsList.size() > 1) {
            SkuDetails first = skuDetailsList.get(0);
            String firstType = first.getType();
            for (SkuDetails details : skuDetailsList) {
                if (!firstType.equals(details.getType())) {
                    throw new IllegalArgumentException("SKUs should have the same type.");
                }
            }
        }
        // Only the first and only details entry goes into the flow params.
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
        // The Play library starts its purchase screen; the outcome arrives in onPurchasesUpdated.
        // A launch that fails at once (code other than 0) notifies listeners of not subscribed.
        BillingResult result = billingClient.launchBillingFlow(activity, params);
        if (result.getResponseCode() != 0) {
            notifyNotSubscribed();
        }
    }

    /**
     * Handed to startConnection in connect; on code 0 it loads details for all three VIP SKUs
     * into skuDetailsMap.
     */
    public BillingClientStateListener purchaseListener = new BillingClientStateListener() {
        @Override
        public void onBillingServiceDisconnected() {
        }

        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
            // On any other setup code the map stays empty, so launchPurchaseFlow returns without
            // launching for every SKU.
            if (billingResult.getResponseCode() == 0) {
                ArrayList<String> skuList = new ArrayList<>();
                skuList.add("sku.vip.monthly.3.99");
                skuList.add("sku.vip.semiannually.12.99");
                skuList.add("sku.vip.yearly.19.99");
                ArrayList<String> skuListCopy = new ArrayList<>(skuList);
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setType("subs");
                params.setSkusList(skuListCopy);
                // SubscriptionManager.this is the outer manager, not this anonymous listener; its
                // map is what the callback fills.
                billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsQueryCallback(SubscriptionManager.this));
            }
        }
    };

    public static SubscriptionManager instance = new SubscriptionManager();

    /**
     * Gets purchase results from the billing library. An error code, such as a user cancel, or a
     * null list gives one not-subscribed notice. Each purchase is then handled on its own: a state
     * other than 1 notifies not subscribed, an unacknowledged one is acknowledged and
     * PurchaseCallback reports later, an acknowledged one notifies subscribed at once. There is no
     * SKU filter here and vipActive isn't set. Example: [pending, acknowledged] sends not
     * subscribed, then subscribed.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        final int responseCode = billingResult.getResponseCode();
        if (responseCode != 0 || purchases == null) {
            notifyNotSubscribed();
            return;
        }
        for (Purchase purchase : purchases) {
            // 1 = purchased, 2 = pending
            int purchaseState = purchase.getPurchaseState();
            if (purchaseState != 1) {
                notifyNotSubscribed();
                continue;
            }
            if (!purchase.isAcknowledged()) {
                String purchaseToken = purchase.getPurchaseToken();
                if (purchaseToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchaseToken).build();
                billingClient.acknowledgePurchase(params, new PurchaseCallback(this));
            } else {
                notifySubscribed();
            }
        }
    }

    /**
     * Listeners are called in list order on the caller's thread; an exception from one stops the
     * rest, and changing the list during the loop throws ConcurrentModificationException.
     */
    public final void notifyNotSubscribed() {
        for (SubscriptionListener listener : listeners) {
            listener.onNotSubscribed();
        }
    }

    public final void notifySubscribed() {
        for (SubscriptionListener listener : listeners) {
            listener.onSubscribed();
        }
    }

    /**
     * Callers add and remove listeners on this list directly; nothing prevents duplicates, so a
     * listener added twice is notified twice.
     */
    public ArrayList<SubscriptionListener> listeners = new ArrayList<>();

    /**
     * The RuntimeException return type never yields a value; it lets connect write throw
     * sneakyThrow(...) so the compiler sees the catch block end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public interface SubscriptionListener {
        void onSubscribed();

        void onNotSubscribed();
    }

    /**
     * Receives only the first entry of the list that querySkuDetails gets back.
     */
    public interface SkuDetailsCallback {
        void onSkuDetails(SkuDetails skuDetails);
    }
}
