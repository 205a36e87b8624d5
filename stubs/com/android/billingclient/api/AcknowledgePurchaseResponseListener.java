// Stand-in for Google Play Billing 8's AcknowledgePurchaseResponseListener (not served): told that a purchase was acknowledged.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
