/* Stand-in for Google Play Billing (com.android.billingclient.api): only what app.billing.BillingClient uses. */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
