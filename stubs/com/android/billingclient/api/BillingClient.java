/*
 * Stand-in for Google Play Billing's BillingClient: only what app.billing.BillingClient uses.
 * It answers unpaid: the connection succeeds, each product asked for exists with no price, the
 * account owns nothing and a purchase flow ends USER_CANCELED. Answers come on the main thread.
 * PAID is its one seam: only test code fills it to make the account paid.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    /** Test seam (tests only): purchases the account holds, by product type; a flow for a product held here completes with it. */
    public static final Map<String, List<Purchase>> PAID = new HashMap<>();

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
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
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean connected;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here, while Play Billing's build rejects a missing context with
     * IllegalArgumentException.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;
        private boolean pending;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            pending = true;
            return this;
        }

        public BillingClient build() {
            if (listener == null || !pending) throw new IllegalArgumentException("listener and pending purchases required");
            return new BillingClient(listener);
        }
    }

    /**
     * Connects at once and always reports success, and onBillingServiceDisconnected is never
     * called, unlike Play Billing, whose setup can fail or lose the service later.
     */
    public void startConnection(BillingClientStateListener l) {
        connected = true;
        main.post(() -> l.onBillingSetupFinished(state()));
    }

    public void endConnection() {
        connected = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        List<ProductDetails> list = new ArrayList<>();
        if (connected) for (QueryProductDetailsParams.Product p : params.products) list.add(new ProductDetails(p.productId, p.productType));
        BillingResult r = state();
        main.post(() -> l.onProductDetailsResponse(r, list));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        List<Purchase> owned = new ArrayList<>();
        if (connected && PAID.containsKey(params.productType)) owned.addAll(PAID.get(params.productType));
        BillingResult r = state();
        main.post(() -> l.onQueryPurchasesResponse(r, owned));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) return state();
        // Only the first product of the flow is read, and it is matched by id across every type in
        // PAID. The activity is ignored, and no purchase screen opens as it would in Play Billing.
        Purchase paid = find(null, params.productDetailsParamsList.get(0).productDetails.getProductId());
        main.post(() -> listener.onPurchasesUpdated(
                paid == null ? new BillingResult(BillingResponseCode.USER_CANCELED, "") : state(),
                paid == null ? null : Collections.singletonList(paid)));
        return state();
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        BillingResult r = settle(params.purchaseToken, false);
        main.post(() -> l.onAcknowledgePurchaseResponse(r));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        BillingResult r = settle(params.purchaseToken, true);
        main.post(() -> l.onConsumeResponse(r, params.purchaseToken));
    }

    private BillingResult state() {
        return new BillingResult(connected ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED, "");
    }

    // a consumed purchase leaves the account; an acknowledged one stays, marked acknowledged
    private BillingResult settle(String token, boolean consume) {
        Purchase p = connected ? find(token, null) : null;
        if (p == null) return connected ? new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "") : state();
        for (List<Purchase> list : PAID.values()) {
            if (list.remove(p) && !consume) list.add(p.acknowledged());
        }
        return state();
    }

    private Purchase find(String token, String productId) {
        for (List<Purchase> list : PAID.values()) {
            for (Purchase p : list) {
                if (p.getPurchaseToken().equals(token) || p.getProducts().contains(productId)) return p;
            }
        }
        return null;
    }
}
