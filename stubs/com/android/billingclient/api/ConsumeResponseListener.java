/* Stand-in for Google Play Billing (com.android.billingclient.api): only what app.billing.BillingClient uses. */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
