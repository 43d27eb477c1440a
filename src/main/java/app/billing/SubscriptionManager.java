package app.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.billingclient.api.ProxyBillingActivity;
import com.solletor.scanner.app.ScanApp;
import com.google.android.gms.internal.play_billing.zza;

import d.a.a.a.a_2;
import d.a.a.a.b_2;
import d.a.a.a.c_2;
import d.a.a.a.d_2;
import d.a.a.a.e_2;
import d.a.a.a.f_2;
import d.a.a.a.g_2;
import d.a.a.a.h_2;
import d.a.a.a.i_2;
import d.a.a.a.j0;
import d.a.a.a.j_2;
import d.a.a.a.k0;
import d.a.a.a.k_2;
import d.a.a.a.l_2;
import d.a.a.a.n;
import d.a.a.a.o;
import d.a.a.a.w;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import pdf.document.camera.scanner.R;

/**
 * Single shared instance that holds the billing client, caches subscription SKU details, checks
 * for an active VIP subscription and tells listeners about purchase outcomes.
 */
public class SubscriptionManager implements i_2 {
    public c_2 billingClient;
    // <sku, detail>
    public HashMap<String, j_2> skuDetailsMap = new HashMap<>();
    /**
     * Once true it stays true for this instance, so later checks skip the billing query.
     */
    public boolean vipActive;

    public static SubscriptionManager getInstance() {
        return instance;
    }

    /**
     * This object is passed in as the purchase update handler, and purchaseListener, handed to c,
     * loads SKU details when it reports code 0. sneakyThrow rethrows any Throwable unchecked and
     * unwrapped.
     */
    public void connect(Context context) {
        try {
            (billingClient = new d_2(true, context, this)).c(purchaseListener);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * True only for a purchased, acknowledged VIP SKU. Waits up to 5000 ms for the purchase query,
     * so the calling thread can block that long. Returns false before connect.
     */
    public boolean isSubscribed() {
        if (vipActive) {
            return true;
        }
        if (billingClient == null) {
            return false;
        }
        d_2 client = (d_2) billingClient;
        h_2.a_2 purchasesResult;
        // A client that isn't ready gives an error result with no purchases, so the answer is
        // false.
        if (!client.d()) {
            purchasesResult = new h_2.a_2(w.m, null);
        } else if (TextUtils.isEmpty("subs")) {
            zza.g("BillingClient", "Please provide a valid SKU type.");
            purchasesResult = new h_2.a_2(w.g, null);
        } else {
            // Task and wait both use 5000 ms; a timeout or cancellation and any other failure give
            // separate error results, and both end in false.
            Future purchaseFuture = client.f(new n(client, "subs"), 5000L, null);
            try {
                purchasesResult = (h_2.a_2) purchaseFuture.get(5000L, TimeUnit.MILLISECONDS);
            } catch (TimeoutException | CancellationException e) {
                purchasesResult = new h_2.a_2(w.n, null);
            } catch (Exception e) {
                purchasesResult = new h_2.a_2(w.k, null);
            }
        }

        // Code 0 means success; any other code falls through to false.
        if (purchasesResult.b.a == 0) {
            List<h_2> purchaseList = purchasesResult.a;
            if (purchaseList != null) {
                for (h_2 purchase : purchaseList) {
                    // 1 = purchased, 2 = pending
                    int purchaseState = purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2;
                    // Since && binds tighter than ||, this skips any other SKU and also a pending
                    // purchase of a VIP SKU.
                    if (!"sku.vip.monthly.3.99".equals(purchase.b())
                            && !"sku.vip.semiannually.12.99".equals(purchase.b())
                            && !"sku.vip.yearly.19.99".equals(purchase.b())
                            || purchaseState != 1) {
                        continue;
                    }
                    // A missing acknowledged field is taken as acknowledged.
                    if (!purchase.c.optBoolean("acknowledged", true)) {
                        String purchaseToken = purchase.a();
                        if (purchaseToken == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        a_2 params = new a_2(null);
                        params.a = purchaseToken;
                        // Acknowledgement runs asynchronously; the toast appears only when it
                        // returns code 0.
                        billingClient.a(params, new b_2() {
                            @Override
                            public void a(g_2 billingResult) {
                                if (billingResult.a == 0) {
                                    Toast.makeText(ScanApp.instance, "Congratulations! Your subscription is successful.",
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                        // The first unacknowledged match ends the scan with false; a later call
                        // can return true once it is acknowledged.
                        return false;
                    }
                    vipActive = true;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Queries one subscription SKU. The callback fires only for code 0 with a non-empty list and
     * receives the first entry. Does nothing before connect.
     */
    public void querySkuDetails(String sku, SkuDetailsCallback skuDetailsCallback) {
        if (billingClient == null) {
            return;
        }
        ArrayList<String> skuList = new ArrayList<>();
        skuList.add(sku);
        ArrayList<String> skuListCopy = new ArrayList<>(skuList);
        k_2 params = new k_2();
        params.a = "subs";
        params.b = skuListCopy;
        billingClient.b(params, new l_2() {
            @Override
            public void a(g_2 billingResult, List<j_2> list) {
                if (billingResult.a == 0 && list != null && !list.isEmpty()) {
                    skuDetailsCallback.onSkuDetails(list.get(0));
                }
            }
        });
    }

    /**
     * Needs details cached by SkuDetailsQueryCallback; an uncached SKU returns silently. The
     * duplicate toast does not stop the flow.
     */
    public void launchPurchaseFlow(Activity activity, String sku) {
        if (isSubscribed()) {
            Toast.makeText(activity, R.string.toast_subs_status_duplicated, Toast.LENGTH_LONG).show();
        }
        j_2 skuDetails = skuDetailsMap.get(sku);
        if (skuDetails == null) {
            return;
        }

        ArrayList<j_2> skuDetailsList = new ArrayList<>();
        skuDetailsList.add(skuDetails);
        if (skuDetailsList.isEmpty()) {
            throw new IllegalArgumentException("SkuDetails must be provided.");
        }
        for (j_2 details : skuDetailsList) {
            if (details == null) {
                throw new IllegalArgumentException("SKU cannot be null.");
            }
        }
        if (skuDetailsList.size() > 1) {
            j_2 first = skuDetailsList.get(0);
            String firstType = first.c();
            for (j_2 details : skuDetailsList) {
                if (!firstType.equals(details.c())) {
                    throw new IllegalArgumentException("SKUs should have the same type.");
                }
            }
            String firstPackage = first.d();
            for (j_2 details : skuDetailsList) {
                if (!firstPackage.equals(details.d())) {
                    throw new IllegalArgumentException("All SKUs must have the same package name.");
                }
            }
        }
        f_2 params = new f_2(null);
        // A non-empty d() sets this flag, which counts as an extra parameter below and so needs
        // client.l.
        params.a = !skuDetailsList.get(0).d().isEmpty();
        params.b = null;
        params.e = null;
        params.c = null;
        params.d = null;
        params.f = 0;
        params.g = skuDetailsList;
        params.h = false;
        d_2 client = (d_2) billingClient;
        g_2 result;
        // break done skips the trailing client.e call; break failed reports the result stored so
        // far; break disconnected stores w.m and then reports it. Any final code other than 0
        // notifies listeners of not subscribed.
        done:
        {
            failed:
            {
                disconnected:
                {
                    if (client.d()) {
                        ArrayList<j_2> skusList = new ArrayList<>();
                        skusList.addAll(params.g);
                        j_2 firstSku = skusList.get(0);
                        String skuType = firstSku.c();
                        // Each capability flag on the client gates one kind of request; a missing
                        // one ends with its own error result before anything is sent.
                        if (skuType.equals("subs") && !client.i) {
                            zza.g("BillingClient", "Current client doesn't support subscriptions.");
                            result = w.o;
                            break failed;
                        }
                        boolean hasOldSkus = params.c != null;
                        if (hasOldSkus && !client.j) {
                            zza.g("BillingClient", "Current client doesn't support subscriptions update.");
                            result = w.p;
                            break failed;
                        }
                        boolean hasExtraParams = params.h || params.b != null || params.e != null || params.f != 0 || params.a;
                        if (hasExtraParams && !client.l) {
                            zza.g("BillingClient", "Current client doesn't support extra params for buy intent.");
                            result = w.h;
                            break failed;
                        }
                        if (skusList.size() > 1 && !client.r) {
                            zza.g("BillingClient", "Current client doesn't support multi-item purchases.");
                            result = w.q;
                            break failed;
                        }
                        // Entries are joined with ", " for the log only; for example three SKUs x,
                        // y, z give "x, y, z".
                        String skuGroup = "";
                        for (int i = 0; i < skusList.size(); i++) {
                            String prefix = String.valueOf(skuGroup);
                            String item = String.valueOf(skusList.get(i));
                            skuGroup = new StringBuilder(prefix.length() + item.length()).append(prefix).append(item).toString();
                            if (i < skusList.size() - 1) {
                                skuGroup = String.valueOf(skuGroup).concat(", ");
                            }
                        }
                        // Capacity 41 is the two fixed pieces, 28 plus 13 characters; it only
                        // sizes the builder.
                        zza.d("BillingClient",
                                new StringBuilder(skuGroup.length() + 41 + skuType.length()).append("Constructing buy intent for ").append(skuGroup).append(", item type: ").append(skuType).toString());
                        Future bundleFuture;
                        // With client.l the request carries an extra Bundle; otherwise one of two
                        // plainer requests is chosen by hasOldSkus.
                        if (client.l) {
                            boolean enablePendingPurchases = client.n;
                            boolean extraParams = client.s;
                            String packageName = client.b;
                            Bundle extraBundle = new Bundle();
                            extraBundle.putString("playBillingLibraryVersion", packageName);
                            if (params.f != 0) {
                                extraBundle.putInt("prorationMode", params.f);
                            }
                            if (!TextUtils.isEmpty(params.b)) {
                                extraBundle.putString("accountId", params.b);
                            }
                            if (!TextUtils.isEmpty(params.e)) {
                                extraBundle.putString("obfuscatedProfileId", params.e);
                            }
                            if (params.h) {
                                extraBundle.putBoolean("vr", true);
                            }
                            if (!TextUtils.isEmpty(params.c)) {
                                extraBundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(params.c)));
                            }
                            if (!TextUtils.isEmpty(params.d)) {
                                extraBundle.putString("oldSkuPurchaseToken", params.d);
                            }
                            if (enablePendingPurchases && extraParams) {
                                extraBundle.putBoolean("enablePendingPurchases", true);
                            }
                            if (!firstSku.e().isEmpty()) {
                                extraBundle.putString("skuDetailsToken", firstSku.e());
                            }
                            // publicTokens keeps only non-empty tokens, while privateTokens has
                            // one slot per SKU, blank when the offer id token is absent or the
                            // JSON doesn't parse, so positions match the SKU list.
                            ArrayList<String> publicTokens = new ArrayList<>();
                            ArrayList<String> privateTokens = new ArrayList<>();
                            boolean flag = false;
                            for (j_2 another : skusList) {
                                if (!another.e().isEmpty()) {
                                    publicTokens.add(another.e());
                                }
                                String offerIdToken;
                                try {
                                    JSONObject detail = new JSONObject(another.a);
                                    offerIdToken = detail.optString("offer_id_token");
                                } catch (JSONException e) {
                                    offerIdToken = "";
                                }
                                privateTokens.add(offerIdToken);
                                flag |= !TextUtils.isEmpty(offerIdToken);
                            }
                            if (!publicTokens.isEmpty()) {
                                extraBundle.putStringArrayList("skuDetailsTokens", publicTokens);
                            }
                            // Offer id tokens are sent only when client.r is set; otherwise the
                            // launch fails with w.i.
                            if (flag) {
                                if (!client.r) {
                                    result = w.i;
                                    break failed;
                                }
                                extraBundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", privateTokens);
                            }
                            if (!TextUtils.isEmpty(firstSku.d())) {
                                extraBundle.putString("skuPackageName", firstSku.d());
                            }
                            if (!TextUtils.isEmpty(client.u)) {
                                extraBundle.putString("accountName", client.u);
                            }
                            // Every SKU after the first goes into additionalSkus; the first
                            // travels in the main request.
                            if (skusList.size() > 1) {
                                ArrayList<String> oldSKUs = new ArrayList<>(skusList.size() - 1);
                                for (int i2 = 1; i2 < skusList.size(); i2++) {
                                    oldSKUs.add(skusList.get(i2).b());
                                }
                                extraBundle.putStringArrayList("additionalSkus", oldSKUs);
                            }
                            // A proxy package named on the launching intent is passed along with
                            // its version, or "package not found" when it isn't installed.
                            if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                                String proxyPackage = activity.getIntent().getStringExtra("PROXY_PACKAGE");
                                extraBundle.putString("proxyPackage", proxyPackage);
                                try {
                                    String versionName = client.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName;
                                    extraBundle.putString("proxyPackageVersion", versionName);
                                } catch (PackageManager.NameNotFoundException e) {
                                    extraBundle.putString("proxyPackageVersion", "package not found");
                                }
                            }
                            // Request version 9 when client.n is set, else 7 when params.h is set,
                            // else 6.
                            bundleFuture = client.f(new k0(client, client.n ? 9 : params.h ? 7 : 6, firstSku, skuType, params, extraBundle), 5000L, null);
                        } else {
                            bundleFuture = client.f(hasOldSkus ? new j0(client, params, firstSku) : new o(client, firstSku, skuType), 5000L, null);
                        }
                        try {
                            // Waits up to 5000 ms for the buy bundle.
                            Bundle bundle = (Bundle) bundleFuture.get(5000L, TimeUnit.MILLISECONDS);
                            int responseCode = zza.a(bundle, "BillingClient");
                            String debugMessage = zza.f(bundle, "BillingClient");
                            // A non-zero code is reported to client.e here with its debug message,
                            // so the trailing report is skipped.
                            if (responseCode != 0) {
                                zza.g("BillingClient", new StringBuilder(52).append("Unable to buy item, Error response code: ").append(responseCode).toString());
                                g_2.a_2 responseBuilder = g_2.a();
                                responseBuilder.a = responseCode;
                                responseBuilder.b = debugMessage;
                                result = responseBuilder.a();
                                client.e(result);
                                break done;
                            }
                            // ProxyBillingActivity receives the pending intent under BUY_INTENT.
                            Intent intent = new Intent(activity, ProxyBillingActivity.class);
                            intent.putExtra("BUY_INTENT", (PendingIntent) bundle.getParcelable("BUY_INTENT"));
                            activity.startActivity(intent);
                        } catch (TimeoutException | CancellationException e) {
                            zza.g("BillingClient", new StringBuilder(skuGroup.length() + 68).append("Time out while launching billing flow: ; for sku: ").append(skuGroup).append("; try to reconnect").toString());
                            result = w.n;
                            break failed;
                        } catch (Exception e) {
                            zza.g("BillingClient", new StringBuilder(skuGroup.length() + 69).append("Exception while launching billing flow: ; for sku: ").append(skuGroup).append("; try to reconnect").toString());
                            break disconnected;
                        }
                        result = w.l;
                        break done;
                    }
                }
                result = w.m;
            }
            client.e(result);
        }
        if (result.a != 0) {
            notifyNotSubscribed();
        }
    }

    /**
     * Handed to c in connect; on code 0 it loads details for all three VIP SKUs into
     * skuDetailsMap.
     */
    public e_2 purchaseListener = new e_2() {
        @Override
        public void a(g_2 billingResult) {
            if (billingResult.a == 0) {
                ArrayList<String> skuList = new ArrayList<>();
                skuList.add("sku.vip.monthly.3.99");
                skuList.add("sku.vip.semiannually.12.99");
                skuList.add("sku.vip.yearly.19.99");
                ArrayList<String> skuListCopy = new ArrayList<>(skuList);
                k_2 params = new k_2();
                params.a = "subs";
                params.b = skuListCopy;
                billingClient.b(params, new SkuDetailsQueryCallback(SubscriptionManager.this));
            }
        }
    };

    /**
     * Created when the class loads; getInstance returns this same object.
     */
    public static SubscriptionManager instance = new SubscriptionManager();

    /**
     * Purchase updates: an error code or a null list reports not subscribed. Pending purchases
     * report not subscribed, unacknowledged ones are reported through PurchaseCallback once
     * acknowledged, and acknowledged ones report subscribed straight away. No SKU check is made
     * and vipActive is left unchanged.
     */
    @Override
    public void f(g_2 billingResult, List<h_2> purchases) {
        final int responseCode = billingResult.a;
        if (responseCode != 0 || purchases == null) {
            notifyNotSubscribed();
            return;
        }
        // Listeners hear once per purchase, so a list with mixed states can fire both callbacks.
        for (h_2 purchase : purchases) {
            // 1 = purchased, 2 = pending
            int purchaseState = purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2;
            if (purchaseState != 1) {
                notifyNotSubscribed();
                continue;
            }
            if (!purchase.c.optBoolean("acknowledged", true)) {
                String purchaseToken = purchase.a();
                // A null token throws out of this callback, and any later purchases in the list
                // are not handled.
                if (purchaseToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                a_2 params = new a_2(null);
                params.a = purchaseToken;
                billingClient.a(params, new PurchaseCallback(this));
            } else {
                notifySubscribed();
            }
        }
    }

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
     * Called in insertion order; adding or removing a listener inside a callback makes the loop
     * throw ConcurrentModificationException.
     */
    public ArrayList<SubscriptionListener> listeners = new ArrayList<>();

    /**
     * The unchecked cast to an inferred type lets a checked Throwable escape without a throws
     * clause; the return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public interface SubscriptionListener {
        void onSubscribed();

        void onNotSubscribed();
    }

    public interface SkuDetailsCallback {
        void onSkuDetails(j_2 skuDetails);
    }
}
